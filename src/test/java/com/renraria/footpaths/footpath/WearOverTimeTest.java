/*
 * Checks wear that does not come from walking: hard landings, timed decay, and restoring saved
 * data. landings drops players onto fresh grass and counts how many blocks reach stage 1. The
 * decay test sets stages directly and ticks past the interval. The save test reloads the overworld
 * and then loads an entry list built in an older layout.
 */
package com.renraria.footpaths.footpath;

import static com.renraria.footpaths.TestHost.entry;
import static com.renraria.footpaths.TestHost.grass;
import static com.renraria.footpaths.TestHost.stage;
import static com.renraria.footpaths.TestHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renraria.footpaths.TestHost;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class WearOverTimeTest {
    @TempDir
    Path dir;

    @Test
    void aHardLandingWearsGrassAStageAtOnce() throws Exception {
        TestHost.boot(this.dir);
        ServerLevel level = TestHost.overworld();
        assertEquals(1, landings(level, 20.0F, 1));
        // 3.9 is below the 4-block minimum the next test starts from, so nothing wears.
        assertEquals(0, landings(level, 3.9F, 1));

        TestHost.boot(this.dir, "fallErosionEnabled = false");
        assertEquals(0, landings(TestHost.overworld(), 30.0F, 1));
    }

    @Test
    void theLandingChanceRisesFromTheMinimumDistance() throws Exception {
        TestHost.boot(this.dir, "fallMinErosionChance = 0.0");
        ServerLevel level = TestHost.overworld();
        // Seeding the level's random makes the 100 landings repeatable.
        level.f_46441_.setSeed(1L);
        // At exactly 4 blocks the chance is fallMinErosionChance, 0 here.
        assertEquals(0, landings(level, 4.0F, 100));
        // Halfway from 4 to 20 the chance is one half.
        int worn = landings(level, 12.0F, 100);
        // About 50 of 100 are expected, so 30 to 70 leaves room for chance.
        assertTrue(worn > 30 && worn < 70, "worn " + worn);
    }

    /** Lands a player on each of a row of new grass blocks; returns how many wore to stage 1. */
    private static int landings(ServerLevel level, float distance, int count) {
        int worn = 0;
        for (int i = 0; i < count; i++) {
            // The row depends on the distance, so calls with different distances in one level
            // never reuse blocks.
            BlockPos pos = grass(level, i, 10 + (int) distance);
            ServerPlayer player = level.addEntity(new ServerPlayer(level));
            player.setPos(i + 0.5D, 65.0D, pos.z() + 0.5D);
            player.landAfterFall(distance);
            // Each stage is 0 or 1 here, so summing counts the worn blocks.
            worn += stage(level, pos);
        }
        return worn;
    }

    @Test
    void wearFadesEveryDecayInterval() throws Exception {
        TestHost.boot(this.dir, "decayIntervalTicks = 20", "decayAmount = 5");
        ServerLevel level = TestHost.overworld();
        BlockPos kept = grass(level, 0, 0);
        BlockPos dug = grass(level, 1, 0);
        FootpathSavedData.get(level).setDebugStage(level, kept, 3);
        FootpathSavedData.get(level).setDebugStage(level, dug, 3);
        level.setBlock(dug, Blocks.STONE);
        // A score ahead of its lagging stage: decay must not raise the stage to catch up.
        BlockPos ahead = grass(level, 2, 0);
        // A Score of 30 with the stage still 0.
        FootpathSavedData.get(level).addTrample(level, ahead, 30);
        tick(level, 19);
        // After 19 ticks stage 3 still holds Score 15, at 5 per stage.
        assertEquals(15, entry(level, kept).m_128451_("Score"));
        tick(level, 1);
        // Tick 20 removes decayAmount 5: 15 becomes 10, which is stage 2.
        assertEquals(10, entry(level, kept).m_128451_("Score"));
        assertEquals(2, stage(level, kept));
        // The block is no longer grass, so its entry is dropped.
        assertNull(entry(level, dug));
        // Decay lowered the Score but did not lift the stage toward it.
        assertEquals(0, stage(level, ahead));

        TestHost.boot(this.dir, "decayIntervalTicks = 20", "erosionRegenerationEnabled = false");
        ServerLevel still = TestHost.overworld();
        BlockPos pos = grass(still, 0, 0);
        FootpathSavedData.get(still).setDebugStage(still, pos, 3);
        // Two intervals pass with regeneration off, and the stage stays 3.
        tick(still, 40);
        assertEquals(3, stage(still, pos));
    }

    @Test
    void savedWearComesBackWithTheLevel() throws Exception {
        TestHost.boot(this.dir, "minTramplesPerStage = 3");
        ServerLevel level = TestHost.overworld();
        BlockPos walked = grass(level, 0, 0);
        BlockPos legacy = grass(level, 1, 0);
        FootpathSavedData.get(level).setDebugStage(level, walked, 2);
        FootpathSavedData.get(level).addTrample(level, walked, 4);
        // Order is Score, Stage, Tramples: stage 2 is Score 10, plus 4 gives 14; three tramples
        // are needed for a step, so one call leaves stage 2.
        assertEquals("[14, 2, 1]", fields(entry(level, walked)));

        ServerLevel reloaded = Host.current().reloadLevel(Level.OVERWORLD);
        assertEquals("[14, 2, 1]", fields(entry(reloaded, walked)));

        // An older save: wear only, and an empty entry.
        ListTag entries = new ListTag();
        entries.add(legacyEntry(legacy, 11));
        entries.add(legacyEntry(walked, 0));
        CompoundTag saved = new CompoundTag();
        saved.m_128365_("Entries", entries);
        // This replaces the saved tag under "footpaths_wear", so the entry from the earlier save
        // is gone.
        reloaded.m_8895_().savedTags().put("footpaths_wear", saved);
        ServerLevel older = Host.current().reloadLevel(Level.OVERWORLD);
        // A legacy Wear of 11 loads as stage 3.
        assertEquals(3, stage(older, legacy));
        // A Wear of 0 loads as no entry.
        assertNull(entry(older, walked));
    }

    private static CompoundTag legacyEntry(BlockPos pos, int wear) {
        CompoundTag entry = new CompoundTag();
        entry.m_128356_("Pos", pos.m_121878_());
        entry.m_128405_("Wear", wear);
        return entry;
    }

    private static String fields(CompoundTag entry) {
        return "[" + entry.m_128451_("Score") + ", " + entry.m_128451_("Stage") + ", " + entry.m_128451_("Tramples") + "]";
    }
}
