// Stand-in of the host type Item: an item id.
package net.minecraft.world.item;

public record Item(String id) {
}
