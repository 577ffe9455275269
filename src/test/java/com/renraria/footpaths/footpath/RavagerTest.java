/*
 * Checks that a moving ravager clears plants around it in a single tick, only of the expected
 * kinds and only within reach. patch lays a 7 by 5 grass floor at y 64, places four plants and a
 * ravager at (0.5, 65, 0.5) moving along x, and ticks once. The tests then read the blocks back.
 */
package com.renraria.footpaths.footpath;

import static com.renraria.footpaths.TestHost.tick;
import static com.renraria.footpaths.TestHost.walker;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renraria.footpaths.TestHost;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RavagerTest {
    private static final BlockPos POPPY = new BlockPos(0, 65, 0);
    /**
     * This grass sits a layer higher and diagonal to the ravager, yet it is expected to be
     * cleared.
     */
    private static final BlockPos GRASS = new BlockPos(1, 66, 1);
    /**
     * A dead bush right beside the ravager is expected to stay.
     */
    private static final BlockPos DEAD_BUSH = new BlockPos(0, 65, 1);
    /**
     * Three blocks ahead along x, out of reach after one tick.
     */
    private static final BlockPos FAR_POPPY = new BlockPos(3, 65, 0);

    @TempDir
    Path dir;

    @Test
    void aMovingRavagerFlattensTaggedPlantsInItsWay() throws Exception {
        ServerLevel level = patch(0.1D);
        assertEquals(Blocks.AIR, block(level, POPPY));
        assertEquals(Blocks.AIR, block(level, GRASS));
        assertEquals(Blocks.DEAD_BUSH, block(level, DEAD_BUSH));
        assertEquals(Blocks.POPPY, block(level, FAR_POPPY));
    }

    @Test
    void aStillRavagerOrTheToggleOffClearsNothing() throws Exception {
        assertEquals(Blocks.POPPY, block(patch(0.0D), POPPY));
        assertEquals(Blocks.POPPY, block(patch(0.1D, "ravagersDestroyVegetation = false"), POPPY));
    }

    private ServerLevel patch(double speed, String... config) throws Exception {
        // Each boot rewrites the config file from just the given lines, so the two calls in one
        // test do not share settings.
        TestHost.boot(this.dir, config);
        ServerLevel level = TestHost.overworld();
        for (int x = -2; x <= 4; x++) {
            for (int z = -2; z <= 2; z++) {
                TestHost.grass(level, x, z);
            }
        }
        level.setBlock(POPPY, Blocks.POPPY);
        level.setBlock(GRASS, Blocks.GRASS);
        level.setBlock(DEAD_BUSH, Blocks.DEAD_BUSH);
        level.setBlock(FAR_POPPY, Blocks.POPPY);
        walker(level, new Ravager(level), 0.5D, 0.5D, speed);
        tick(level, 1);
        return level;
    }

    private static Block block(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).getBlock();
    }
}
