// Stand-in of the host type ClientLevel: the client's view of a server level's blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel viewed) {
        super(viewed.m_46472_(), viewed.blocks(), true);
    }
}
