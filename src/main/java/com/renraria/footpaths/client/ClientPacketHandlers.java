/*
 * Client-side bridge that passes the two clientbound footpath packets into ClientFootpathCache.
 */
package com.renraria.footpaths.client;

import com.renraria.footpaths.network.ClientboundFootpathSyncPacket;
import com.renraria.footpaths.network.ClientboundFootpathUpdatePacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientPacketHandlers {
    private ClientPacketHandlers() {
    }

    public static void handleFootpathSync(ClientboundFootpathSyncPacket packet) {
        ClientFootpathCache.applySync(packet.dimension(), packet.entries(), packet.replace());
    }

    public static void handleFootpathUpdate(ClientboundFootpathUpdatePacket packet) {
        // The key is the long from m_121878_, which the renderer turns back into a BlockPos with
        // m_122022_, so both sides must use this pair.
        ClientFootpathCache.applyUpdate(packet.dimension(), packet.pos().m_121878_(), packet.stage());
    }
}
