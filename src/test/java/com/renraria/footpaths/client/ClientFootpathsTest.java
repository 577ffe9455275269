/*
 * Checks the client side of footpaths. The first test shows that a client's stage cache for a
 * level mirrors server changes while the player is in that level, keeps a stale copy while the
 * player is elsewhere, is sent again on return, and becomes null on leaving. The second test shows
 * that a rendered frame draws quads only for visible worn grass. Both tests boot a fresh host, set
 * stages directly with setDebugStage and then join a player so the client receives them.
 */
package com.renraria.footpaths.client;

import static com.renraria.footpaths.TestHost.grass;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renraria.footpaths.TestHost;
import com.renraria.footpaths.footpath.FootpathSavedData;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Frame;
import standin.Host;

class ClientFootpathsTest {
    @TempDir
    Path dir;

    @Test
    void theClientCacheFollowsTheServer() throws Exception {
        Host host = TestHost.boot(this.dir);
        ServerLevel overworld = TestHost.overworld();
        ClientLevel overworldView = new ClientLevel(overworld);
        BlockPos first = grass(overworld, 0, 0);
        BlockPos second = grass(overworld, 1, 0);
        FootpathSavedData data = FootpathSavedData.get(overworld);
        data.setDebugStage(overworld, first, 3);
        data.setDebugStage(overworld, second, 5);

        ServerPlayer player = host.join(overworld, 0.5D, 65.0D, 5.5D);
        // Joining sends every stage of the level. Keys are the m_121878_ longs of the positions,
        // the same keys TestHost.entry matches against.
        assertEquals(Map.of(first.m_121878_(), 3, second.m_121878_(), 5), ClientFootpathCache.getStages(overworldView));
        data.setDebugStage(overworld, first, 4);
        assertEquals(4, ClientFootpathCache.getStages(overworldView).get(first.m_121878_()));

        host.changeDimension(player, host.level(Level.NETHER));
        // The player is in the nether now, so this overworld change is not sent and the client
        // still holds stage 5.
        data.setDebugStage(overworld, second, 0);
        assertEquals(5, ClientFootpathCache.getStages(overworldView).get(second.m_121878_()));
        host.changeDimension(player, overworld);
        // Returning sends the level again; second, now at stage 0, has dropped out of the map.
        assertEquals(Map.of(first.m_121878_(), 4), ClientFootpathCache.getStages(overworldView));

        host.leave();
        // Leaving gives null for the level, not an empty map.
        assertNull(ClientFootpathCache.getStages(overworldView));
    }

    @Test
    void aFrameDrawsOneQuadPerVisibleStage() throws Exception {
        Host host = TestHost.boot(this.dir);
        ServerLevel level = TestHost.overworld();
        FootpathSavedData data = FootpathSavedData.get(level);
        int stage = 2;
        // Stages 2, 3, 4, 5 and 6 go in order along x, so the far block at x 300 gets 6.
        for (BlockPos pos : new BlockPos[] {grass(level, 0, 0), grass(level, 1, 0), grass(level, 2, 0), grass(level, 3, 0), grass(level, 300, 0)}) {
            data.setDebugStage(level, pos, stage++);
        }
        host.join(level, 0.5D, 65.0D, 0.5D);
        // Stone above (2,64,0) covers stage 4, and stone at (3,64,0) replaces the grass holding
        // stage 5, so only stages 2 and 3 remain for the test to expect.
        level.setBlock(new BlockPos(2, 65, 0), Blocks.STONE);
        level.setBlock(new BlockPos(3, 64, 0), Blocks.STONE);

        Frame frame = host.client().renderFrame(new Camera(new Vec3(0.5D, 70.0D, 0.5D)));
        Map<String, Integer> heights = new TreeMap<>();
        // Corner y is rounded after scaling by 1000: -4999 fits a quad 0.001 above the grass top
        // at 65, seen from the camera at 70.
        frame.quads().forEach(quad -> heights.put(quad.texture().toString(), Math.round(quad.corners().get(0).y * 1000.0F)));
        assertEquals(Map.of("footpaths:textures/footpaths/paths_2.png", -4999, "footpaths:textures/footpaths/paths_3.png", -4999), heights);
        assertEquals(2, frame.quads().size());
        assertTrue(frame.missingTextures().isEmpty());
    }
}
