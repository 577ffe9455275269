/*
 * Sets up the mod's network channel and sends footpath packets over it. register must run before
 * either send method, and it assigns message ids 0 and 1 in call order, so both sides must
 * register the packets in the same order. sendStageUpdate sends one stage change to every player
 * in a level's dimension. syncPlayer sends a single player a snapshot of their level's saved
 * footpath data, with replace set.
 */
package com.renraria.footpaths.network;

import com.renraria.footpaths.FootpathsMod;
import com.renraria.footpaths.footpath.FootpathSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class FootpathsNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides must report the same protocol string, or the channel will not accept the
     * connection.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(FootpathsMod.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Incremented once per registered message, so each id follows registration order.
     */
    private static int nextMessageId = 0;

    private FootpathsNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(
                nextMessageId++,
                ClientboundFootpathUpdatePacket.class,
                ClientboundFootpathUpdatePacket::encode,
                ClientboundFootpathUpdatePacket::decode,
                ClientboundFootpathUpdatePacket::handle
        );
        CHANNEL.registerMessage(
                nextMessageId++,
                ClientboundFootpathSyncPacket.class,
                ClientboundFootpathSyncPacket::encode,
                ClientboundFootpathSyncPacket::decode,
                ClientboundFootpathSyncPacket::handle
        );
    }

    public static void sendStageUpdate(ServerLevel level, BlockPos pos, int stage) {
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::m_46472_), new ClientboundFootpathUpdatePacket(level.m_46472_(), pos, stage));
    }

    public static void syncPlayer(ServerPlayer player) {
        // The snapshot is taken from the player's level at the time of the call, so it reflects
        // whichever dimension they are in then.
        ServerLevel level = player.m_284548_();
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClientboundFootpathSyncPacket(level.m_46472_(), FootpathSavedData.get(level).createSnapshot(), true)
        );
    }
}
