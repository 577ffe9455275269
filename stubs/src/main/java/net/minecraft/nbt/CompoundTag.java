// Stand-in of the host type CompoundTag: named values, read back as empty or 0 when absent.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public String m_128461_(String key) {
        return this.values.get(key) instanceof String value ? value : "";
    }

    public long m_128454_(String key) {
        return this.values.get(key) instanceof Number value ? value.longValue() : 0L;
    }

    public int m_128451_(String key) {
        return this.values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    public void m_128359_(String key, String value) {
        this.values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        this.values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        this.values.put(key, value);
    }

    /**
     * Returns the tag just stored, while the game returns the tag it replaced, or null.
     */
    public Tag m_128365_(String key, Tag tag) {
        this.values.put(key, tag);
        return tag;
    }

    public ListTag m_128437_(String key, int elementType) {
        if (this.values.get(key) instanceof ListTag list && (list.size() == 0 || list.elementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public boolean m_128425_(String key, int type) {
        // Type 99 matches nothing here, while the game reads it as any numeric tag.
        return this.values.containsKey(key) && Tag.typeOf(this.values.get(key)) == type;
    }
}
