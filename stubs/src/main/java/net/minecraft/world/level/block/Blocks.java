// Stand-in of the host type Blocks: the grass block the mod names, and a few blocks for the host's scenes.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("minecraft:air", false);
    public static final Block f_50440_ = new Block("minecraft:grass_block", true);
    public static final Block STONE = new Block("minecraft:stone", true);
    public static final Block GRASS = new Block("minecraft:grass", false);
    public static final Block POPPY = new Block("minecraft:poppy", false);
    public static final Block DEAD_BUSH = new Block("minecraft:dead_bush", false);

    private Blocks() {
    }
}
