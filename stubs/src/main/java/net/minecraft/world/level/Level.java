// Stand-in of the host type Level: block states by position (air elsewhere), a game time and a random source.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");

    public final RandomSource f_46441_ = new RandomSource();
    protected final Map<BlockPos, BlockState> blocks;
    protected long gameTime;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;

    protected Level(ResourceKey<Level> dimension, Map<BlockPos, BlockState> blocks, boolean clientSide) {
        this.dimension = dimension;
        this.blocks = blocks;
        this.clientSide = clientSide;
    }

    private static ResourceKey<Level> dimension(String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    public boolean m_5776_() {
        return this.clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return this.dimension;
    }

    public BlockState m_8055_(BlockPos pos) {
        // Any height reads from the map here, while Minecraft gives void air outside the build
        // height.
        return this.blocks.getOrDefault(pos, Blocks.AIR.defaultState());
    }

    public void setBlock(BlockPos pos, Block block) {
        if (block == Blocks.AIR) {
            this.blocks.remove(pos);
        } else {
            this.blocks.put(pos, block.defaultState());
        }
    }

    /** Sets the block to air; the stand-in drops no items either way. */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity entity) {
        return this.blocks.remove(pos) != null;
    }

    public long m_46467_() {
        return this.gameTime;
    }
}
