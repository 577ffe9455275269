// Stand-in of the host type ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    public int size() {
        return this.tags.size();
    }

    /**
     * Unlike Minecraft, a tag of another type is added, not refused.
     */
    public boolean add(Tag tag) {
        return this.tags.add(tag);
    }

    public CompoundTag m_128728_(int index) {
        return this.tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    int elementType() {
        return Tag.typeOf(this.tags.get(0));
    }
}
