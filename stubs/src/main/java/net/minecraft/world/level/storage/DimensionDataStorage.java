// Stand-in of the host type DimensionDataStorage: saved data by name, saved as tags kept in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private final Map<String, CompoundTag> savedTags;

    public DimensionDataStorage() {
        this(new HashMap<>());
    }

    private DimensionDataStorage(Map<String, CompoundTag> savedTags) {
        this.savedTags = savedTags;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> creator, String name) {
        return (T) this.loaded.computeIfAbsent(name, key -> this.savedTags.containsKey(key) ? loader.apply(this.savedTags.get(key)) : creator.get());
    }

    /** Writes each dirty data into the tag kept under its name. */
    public void save() {
        this.loaded.forEach((name, data) -> {
            if (data.isDirty()) {
                this.savedTags.put(name, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
    }

    /** The saved tags by name, as a world's data folder holds its files. */
    public Map<String, CompoundTag> savedTags() {
        return this.savedTags;
    }

    /** A storage over the same saved tags with nothing loaded yet, as after a world reload. */
    public DimensionDataStorage reopen() {
        return new DimensionDataStorage(this.savedTags);
    }
}
