// Stand-in of the host type Items: the debug stick the mod names, and a plain stick.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42751_ = new Item("minecraft:debug_stick");
    public static final Item STICK = new Item("minecraft:stick");

    private Items() {
    }
}
