/*
 * Carries a dimension's footpath stage entries from server to client, with a flag saying whether
 * they replace what the client holds. encode writes the dimension, the flag, the entry count and
 * then each entry, and decode reads them back in that same order, so the two methods must change
 * together. handle queues the client handling on the main thread.
 */
package com.renraria.footpaths.network;

import com.renraria.footpaths.client.ClientPacketHandlers;
import com.renraria.footpaths.footpath.FootpathStageState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundFootpathSyncPacket(ResourceKey<Level> dimension, List<FootpathStageState> entries, boolean replace) {
    public static void encode(ClientboundFootpathSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130085_(packet.dimension.m_135782_());
        buffer.writeBoolean(packet.replace);
        buffer.m_130130_(packet.entries.size());
        // Each entry is one long for the block position followed by its stage, so decode uses the
        // count written earlier to know how many pairs follow.
        for (FootpathStageState entry : packet.entries) {
            buffer.writeLong(entry.blockPos());
            buffer.m_130130_(entry.stage());
        }
    }

    public static ClientboundFootpathSyncPacket decode(FriendlyByteBuf buffer) {
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, buffer.m_130281_());
        boolean replace = buffer.readBoolean();
        int size = buffer.m_130242_();
        // The list is presized to the count just read, and an empty list gives zero loop passes.
        List<FootpathStageState> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            entries.add(new FootpathStageState(buffer.readLong(), buffer.m_130242_()));
        }
        return new ClientboundFootpathSyncPacket(dimension, entries, replace);
    }

    public static void handle(ClientboundFootpathSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor keeps the client-only handler from running when this arrives on a dedicated
        // server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.handleFootpathSync(packet)));
        context.setPacketHandled(true);
    }
}
