// Stand-in of the host type Block: an id, and whether it is a full solid block that hides the one below.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final boolean solid;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id, boolean solid) {
        this.id = id;
        this.solid = solid;
    }

    public String id() {
        return this.id;
    }

    public boolean solid() {
        return this.solid;
    }

    public BlockState defaultState() {
        return this.defaultState;
    }

    @Override
    public String toString() {
        // Gives the bare id, where Minecraft writes Block{id}.
        return this.id;
    }
}
