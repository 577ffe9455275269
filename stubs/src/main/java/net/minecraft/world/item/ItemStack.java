// Stand-in of the host type ItemStack: an item in a hand.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(null);

    public boolean m_150930_(Item item) {
        // The empty stack matches no item here, not even air, while Minecraft treats it as air.
        return this.item == item;
    }
}
