// Stand-in of the host type Tag: a value in a compound or list tag.
package net.minecraft.nbt;

public interface Tag {
    /** The type id: 3 int, 4 long, 8 string, 9 list, 10 compound. */
    static int typeOf(Object value) {
        if (value instanceof Integer) {
            return 3;
        }
        if (value instanceof Long) {
            return 4;
        }
        if (value instanceof String) {
            return 8;
        }
        return value instanceof ListTag ? 9 : value instanceof CompoundTag ? 10 : 0;
    }
}
