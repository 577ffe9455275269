/*
 * Sends one footpath block's new stage in a given dimension to clients. encode and decode handle
 * the dimension, position and stage in the same order, and handle passes the packet to the client
 * handler on the main thread.
 */
package com.renraria.footpaths.network;

import com.renraria.footpaths.client.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundFootpathUpdatePacket(ResourceKey<Level> dimension, BlockPos pos, int stage) {
    public static void encode(ClientboundFootpathUpdatePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130085_(packet.dimension.m_135782_());
        buffer.m_130064_(packet.pos);
        buffer.m_130130_(packet.stage);
    }

    public static ClientboundFootpathUpdatePacket decode(FriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the buffer is read as dimension, then
        // position, then stage, matching encode.
        return new ClientboundFootpathUpdatePacket(ResourceKey.m_135785_(Registries.f_256858_, buffer.m_130281_()), buffer.m_130135_(), buffer.m_130242_());
    }

    public static void handle(ClientboundFootpathUpdatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.handleFootpathUpdate(packet)));
        // The packet is marked handled at once, while the queued work runs later.
        context.setPacketHandled(true);
    }
}
