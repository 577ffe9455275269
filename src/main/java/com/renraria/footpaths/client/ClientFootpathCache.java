/*
 * Keeps, per dimension, the erosion stage of each block reported by packets, keyed by packed
 * position. Packet handlers write it and the overlay renderer reads it each frame. Only positive
 * stages are stored.
 */
package com.renraria.footpaths.client;

import com.renraria.footpaths.footpath.FootpathStageState;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class ClientFootpathCache {
    private static final Map<ResourceKey<Level>, Long2IntOpenHashMap> STAGES_BY_DIMENSION = new HashMap<>();

    private ClientFootpathCache() {
    }

    public static void applySync(ResourceKey<Level> dimension, List<FootpathStageState> entries, boolean replace) {
        // With replace set, a fresh map swaps out the dimension's old one, dropping every position
        // the sync does not list; otherwise entries merge into the existing map.
        Long2IntOpenHashMap stages = replace
            ? new Long2IntOpenHashMap()
            : STAGES_BY_DIMENSION.computeIfAbsent(dimension, key -> new Long2IntOpenHashMap());
        if (replace) {
            STAGES_BY_DIMENSION.put(dimension, stages);
        }

        // Lookups of a missing position then return stage 0, the same as no wear.
        stages.defaultReturnValue(0);
        for (FootpathStageState entry : entries) {
            if (entry.stage() > 0) {
                stages.put(entry.blockPos(), entry.stage());
            } else {
                stages.remove(entry.blockPos());
            }
        }
    }

    public static void applyUpdate(ResourceKey<Level> dimension, long blockPos, int stage) {
        Long2IntOpenHashMap stages = STAGES_BY_DIMENSION.computeIfAbsent(dimension, key -> new Long2IntOpenHashMap());
        stages.defaultReturnValue(0);
        if (stage <= 0) {
            stages.remove(blockPos);
        } else {
            stages.put(blockPos, stage);
        }
    }

    /**
     * Returns null when no sync or update has arrived for the level's dimension, so callers must
     * check.
     */
    public static Long2IntOpenHashMap getStages(Level level) {
        return STAGES_BY_DIMENSION.get(level.m_46472_());
    }

    public static void clearAll() {
        STAGES_BY_DIMENSION.clear();
    }
}
