// Stand-in of the host type LevelRenderer: the stand-in has no lighting, so every block is fully lit.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static int m_109541_(Level level, BlockPos pos) {
        return 0xF000F0;
    }
}
