/*
 * Checks how walking entities wear grass. It covers config loading, counting once per block
 * entered, sampling of non-player creatures, which movement and blocks count, how tramples become
 * stages, and the impact each entity group adds to the saved Score. Each test boots with its own
 * config lines, lays grass at y 64 and moves walkers along x by setting their movement per tick.
 * It then reads stage or Score through TestHost.
 */
package com.renraria.footpaths.footpath;

import static com.renraria.footpaths.TestHost.entry;
import static com.renraria.footpaths.TestHost.grass;
import static com.renraria.footpaths.TestHost.stage;
import static com.renraria.footpaths.TestHost.tick;
import static com.renraria.footpaths.TestHost.walker;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renraria.footpaths.FootpathsConfig;
import com.renraria.footpaths.TestHost;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class TramplingTest {
    @TempDir
    Path dir;

    @Test
    void theModLoadsItsConfigFile() throws Exception {
        TestHost.boot(this.dir, "maxWear = 150");
        assertEquals(150, FootpathsConfig.maxWear);
        // 150 split across 15 stages gives 10 per stage.
        assertEquals(10, FootpathsConfig.wearPerStage());
    }

    @Test
    void aPlayerWalkedOverGrassWearsIt() throws Exception {
        TestHost.boot(this.dir);
        ServerLevel level = TestHost.overworld();
        BlockPos first = grass(level, 0, 0);
        BlockPos second = grass(level, 1, 0);
        ServerPlayer player = Host.current().join(level, 0.5D, 65.0D, 0.5D);
        // Each round runs 4 ticks at 0.25 one way and then back, so x goes 0.5 to 1.5 to 0.5 and
        // each block is re-entered every round.
        for (int round = 0; round < 4; round++) {
            player.setDeltaMovement(0.25D, 0.0D, 0.0D);
            tick(level, 4);
            player.setDeltaMovement(-0.25D, 0.0D, 0.0D);
            tick(level, 4);
        }
        assertEquals(2, stage(level, first));
        assertEquals(2, stage(level, second));
    }

    @Test
    void aPlayerCountsOncePerBlockEntered() throws Exception {
        TestHost.boot(this.dir, "minTramplesPerStage = 1", "maxWear = 15");
        ServerLevel level = TestHost.overworld();
        BlockPos first = grass(level, 0, 0);
        BlockPos second = grass(level, 1, 0);
        ServerPlayer player = walker(level, new ServerPlayer(level), 0.0D, 0.5D, 0.125D);
        // At 0.125 a tick, x is 0.875 after 7 ticks: the player is still on the first block and
        // has counted once.
        tick(level, 7);
        assertEquals(1, stage(level, first));
        // The eighth tick reaches x 1.0, entering the second block.
        tick(level, 1);
        assertEquals(1, stage(level, second));
        player.setDeltaMovement(-0.125D, 0.0D, 0.0D);
        // Stepping back to 0.875 re-enters the first block, which counts again.
        tick(level, 1);
        assertEquals(2, stage(level, first));
    }

    @Test
    void aCreatureIsSampledEverySampleInterval() throws Exception {
        TestHost.boot(this.dir, "minTramplesPerStage = 1", "maxWear = 15", "creatureResistChance = 0.0");
        ServerLevel level = TestHost.overworld();
        BlockPos pos = grass(level, 0, 0);
        LivingEntity cow = walker(level, new LivingEntity(EntityType.f_20557_, level), 0.0D, 0.5D, 0.0625D);
        int samples = 0;
        for (int tickCount = 1; tickCount <= 12; tickCount++) {
            tick(level, 1);
            // Sampling hits ticks where tickCount plus the entity id is a multiple of 4: 3 of any
            // 12 in a row, whatever the id (id 2 gives 2, 6, 10). A resist chance of 0 makes every
            // sample count.
            samples += (tickCount + cow.m_19879_()) % 4 == 0 ? 1 : 0;
            assertEquals(samples, stage(level, pos));
        }
        assertEquals(3, samples);
    }

    @Test
    void slowMovementCoveredGrassAndOtherBlocksLeaveNoWear() throws Exception {
        TestHost.boot(this.dir, "minTramplesPerStage = 1", "maxWear = 15");
        ServerLevel level = TestHost.overworld();
        BlockPos slow = grass(level, 0, 0);
        BlockPos covered = grass(level, 0, 2);
        // Stone directly above covers the grass.
        level.setBlock(covered.m_7494_(), Blocks.STONE);
        BlockPos stone = new BlockPos(0, 64, 4);
        level.setBlock(stone, Blocks.STONE);
        BlockPos open = grass(level, 0, 6);
        // 0.03125 a tick is too slow to count; the other three walkers move at 0.125.
        walker(level, new ServerPlayer(level), 0.0D, 0.5D, 0.03125D);
        walker(level, new ServerPlayer(level), 0.0D, 2.5D, 0.125D);
        walker(level, new ServerPlayer(level), 0.0D, 4.5D, 0.125D);
        walker(level, new ServerPlayer(level), 0.0D, 6.5D, 0.125D);
        tick(level, 4);
        assertEquals(0, stage(level, slow));
        assertEquals(0, stage(level, covered));
        // Stone gets no saved entry at all, not merely stage 0.
        assertEquals(null, entry(level, stone));
        assertEquals(1, stage(level, open));
    }

    @Test
    void theStageAdvancesOneStepAfterEnoughTramples() throws Exception {
        TestHost.boot(this.dir, "playerWalkImpact = 20", "maxWear = 15");
        ServerLevel level = TestHost.overworld();
        grass(level, 0, 0);
        BlockPos pos = grass(level, 1, 0);
        // The player starts at x 0.875 on the first block; each +0.25 step to 1.125 enters pos,
        // and the -0.25 step leaves it again.
        ServerPlayer player = walker(level, new ServerPlayer(level), 0.875D, 0.5D, 0.25D);
        int[] stages = new int[4];
        for (int entry = 0; entry < 4; entry++) {
            player.setDeltaMovement(0.25D, 0.0D, 0.0D);
            tick(level, 1);
            stages[entry] = stage(level, pos);
            player.setDeltaMovement(-0.25D, 0.0D, 0.0D);
            tick(level, 1);
        }
        // The first entry leaves stage 0, the second and third give 1, and the fourth gives 2.
        assertEquals("[0, 1, 1, 2]", Arrays.toString(stages));
    }

    @Test
    void eachEntityGroupAddsItsImpact() throws Exception {
        TestHost.boot(this.dir, "hoofedImpact = 7", "farmAnimalImpact = 5", "pigImpact = 3", "heavyCreatureImpact = 11",
            "playerSprintBonus = 13", "creatureResistChance = 0.0", "maxWear = 600");
        ServerLevel level = TestHost.overworld();
        Map<LivingEntity, Integer> expected = new LinkedHashMap<>();
        // Five entity types expected at hoofedImpact.
        for (EntityType<LivingEntity> type : List.of(EntityType.f_20457_, EntityType.f_20560_, EntityType.f_20503_, EntityType.f_20466_, EntityType.f_243976_)) {
            expected.put(new LivingEntity(type, level), 7);
        }
        expected.put(new LivingEntity(EntityType.f_20557_, level), 5);
        expected.put(new LivingEntity(EntityType.f_20520_, level), 5);
        expected.put(new LivingEntity(EntityType.f_20510_, level), 3);
        for (EntityType<LivingEntity> type : List.of(EntityType.f_217015_, EntityType.f_20456_, EntityType.f_20500_, EntityType.f_20518_)) {
            expected.put(new LivingEntity(type, level), 11);
        }
        // A type outside every group adds nothing.
        expected.put(new LivingEntity(EntityType.creature(), level), 0);
        expected.put(new ServerPlayer(level), 2);
        ServerPlayer sprinter = new ServerPlayer(level);
        sprinter.setSprinting(true);
        // 2 for walking plus the sprint bonus of 13.
        expected.put(sprinter, 15);
        ServerPlayer spectator = new ServerPlayer(level);
        spectator.setSpectator(true);
        expected.put(spectator, 0);
        ServerPlayer rider = new ServerPlayer(level);
        rider.setRiding(true);
        expected.put(rider, 0);

        int z = 0;
        Map<LivingEntity, BlockPos> positions = new LinkedHashMap<>();
        for (LivingEntity entity : expected.keySet()) {
            positions.put(entity, grass(level, 0, z));
            // Each walker gets its own grass block, two apart in z. At 0.0625 a tick it is still
            // on that block after 4 ticks, so it enters it once.
            walker(level, entity, 0.0D, z + 0.5D, 0.0625D);
            z += 2;
        }
        // Faster than three times the minimum speed adds one.
        LivingEntity fastHorse = walker(level, new LivingEntity(EntityType.f_20457_, level), 0.0D, z + 0.5D, 0.2D);
        positions.put(fastHorse, grass(level, 0, z));
        // hoofedImpact 7 plus the one from speed.
        expected.put(fastHorse, 8);
        tick(level, 4);
        for (Map.Entry<LivingEntity, BlockPos> entity : positions.entrySet()) {
            assertEquals(expected.get(entity.getKey()), score(level, entity.getValue()));
        }

        // A second boot with pigs turned off; the pig must leave no Score.
        TestHost.boot(this.dir, "pigsCreatePaths = false", "creatureResistChance = 0.0");
        ServerLevel pigLevel = TestHost.overworld();
        BlockPos pigPos = grass(pigLevel, 0, 0);
        walker(pigLevel, new LivingEntity(EntityType.f_20510_, pigLevel), 0.0D, 0.5D, 0.0625D);
        tick(pigLevel, 4);
        assertEquals(0, score(pigLevel, pigPos));
    }

    private static int score(ServerLevel level, BlockPos pos) {
        CompoundTag entry = entry(level, pos);
        // A block with no entry counts as Score 0.
        return entry == null ? 0 : entry.m_128451_("Score");
    }
}
