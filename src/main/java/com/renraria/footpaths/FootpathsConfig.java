/*
 * Declares the mod's tunables as a Forge config spec and copies their values into plain static
 * fields, so gameplay code can read them without going through the spec each time. bake does that
 * copy. It runs from onLoad whenever Forge fires a config event for this mod, and again after
 * saveGameplayToggleState writes the three gameplay toggles. The toggle record lets callers read
 * the live spec values, read the hard-coded defaults, or write a new set in one step. STAGE_COUNT
 * ties the wear scale to the number of visual stages.
 */
package com.renraria.footpaths;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Registered on the MOD bus because config load and reload events are posted there, not on the
 * game event bus.
 */
@Mod.EventBusSubscriber(modid = FootpathsMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FootpathsConfig {
    /**
     * Shared by the spec definitions below and by defaultGameplayToggleState, so a reset restores
     * exactly what a fresh config file gets.
     */
    private static final boolean DEFAULT_FALL_EROSION_ENABLED = true;
    private static final boolean DEFAULT_RAVAGER_VEGETATION_DESTRUCTION_ENABLED = true;
    private static final boolean DEFAULT_EROSION_REGENERATION_ENABLED = true;

    /**
     * Each define call below appends an entry to this builder, and the comment call just before it
     * attaches the file comment to that entry.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Number of visual erosion stages. It is the lower bound of maxWear and the length of the
     * renderer's texture array, so stage values run from 1 to 15.
     */
    public static final int STAGE_COUNT = 15;

    private static final ForgeConfigSpec.IntValue SAMPLE_INTERVAL_TICKS = BUILDER
        .comment("How often moving entities can add wear to the block under them.")
        .defineInRange("sampleIntervalTicks", 4, 1, 20);
    private static final ForgeConfigSpec.DoubleValue MIN_HORIZONTAL_SPEED_SQ = BUILDER
        .comment("Minimum horizontal movement squared required before a step counts as trampling.")
        .defineInRange("minHorizontalSpeedSq", 0.0025D, 0.0001D, 1.0D);
    /**
     * The lower bound of STAGE_COUNT keeps maxWear / STAGE_COUNT at 1 or more; at the default of
     * 75, each stage spans 5 wear.
     */
    private static final ForgeConfigSpec.IntValue MAX_WEAR = BUILDER
        .comment("Maximum stored erosion score on a grass block before it reaches the final erosion stage.")
        .defineInRange("maxWear", 75, STAGE_COUNT, 600);
    private static final ForgeConfigSpec.IntValue MIN_TRAMPLES_PER_STAGE = BUILDER
        .comment("Minimum valid trampling events required before a block can advance by one erosion stage.")
        .defineInRange("minTramplesPerStage", 2, 1, 20);
    private static final ForgeConfigSpec.IntValue DECAY_INTERVAL_TICKS = BUILDER
        .comment("How often stored wear decays back toward clean grass.")
        .defineInRange("decayIntervalTicks", 400, 20, 72000);
    private static final ForgeConfigSpec.IntValue DECAY_AMOUNT = BUILDER
        .comment("How much wear is removed on each decay pass.")
        .defineInRange("decayAmount", 1, 1, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_WALK_IMPACT = BUILDER
        .comment("Base erosion score added by a walking player.")
        .defineInRange("playerWalkImpact", 2, 1, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_SPRINT_BONUS = BUILDER
        .comment("Extra erosion score added when a player is sprinting.")
        .defineInRange("playerSprintBonus", 1, 0, 20);
    private static final ForgeConfigSpec.IntValue HOOFED_IMPACT = BUILDER
        .comment("Erosion score added by large hoofed animals.")
        .defineInRange("hoofedImpact", 2, 1, 30);
    private static final ForgeConfigSpec.IntValue FARM_ANIMAL_IMPACT = BUILDER
        .comment("Erosion score added by medium farm animals.")
        .defineInRange("farmAnimalImpact", 1, 1, 20);
    private static final ForgeConfigSpec.IntValue PIG_IMPACT = BUILDER
        .comment("Erosion score added by pigs when enabled.")
        .defineInRange("pigImpact", 1, 0, 20);
    private static final ForgeConfigSpec.IntValue HEAVY_CREATURE_IMPACT = BUILDER
        .comment("Erosion score added by heavy creatures like wardens and hoglins.")
        .defineInRange("heavyCreatureImpact", 4, 1, 30);
    private static final ForgeConfigSpec.DoubleValue CREATURE_RESIST_CHANCE = BUILDER
        .comment("Chance for a valid non-player trampling attempt to fail before erosion is applied.")
        .defineInRange("creatureResistChance", 0.3333333333333333D, 0.0D, 1.0D);
    private static final ForgeConfigSpec.DoubleValue FALL_MIN_DISTANCE = BUILDER
        .comment("Minimum fall distance required before the landing impact can erode grass.")
        .defineInRange("fallMinDistance", 4.0D, 0.0D, 100.0D);
    private static final ForgeConfigSpec.DoubleValue FALL_MIN_EROSION_CHANCE = BUILDER
        .comment("Erosion chance at the minimum qualifying fall distance.")
        .defineInRange("fallMinErosionChance", 0.4D, 0.0D, 1.0D);
    private static final ForgeConfigSpec.DoubleValue FALL_GUARANTEED_DISTANCE = BUILDER
        .comment("Fall distance where erosion becomes guaranteed.")
        .defineInRange("fallGuaranteedDistance", 20.0D, 0.0D, 100.0D);
    private static final ForgeConfigSpec.IntValue FALL_IMPACT_BONUS = BUILDER
        .comment("Extra erosion score added on a successful qualifying landing impact.")
        .defineInRange("fallImpactBonus", 1, 0, 30);
    private static final ForgeConfigSpec.BooleanValue FALL_EROSION_ENABLED = BUILDER
        .comment("Whether qualifying fall impacts can generate erosion.")
        .define("fallErosionEnabled", DEFAULT_FALL_EROSION_ENABLED);
    private static final ForgeConfigSpec.BooleanValue RAVAGER_VEGETATION_DESTRUCTION_ENABLED = BUILDER
        .comment("Whether ravagers destroy vegetation while moving.")
        .define("ravagersDestroyVegetation", DEFAULT_RAVAGER_VEGETATION_DESTRUCTION_ENABLED);
    private static final ForgeConfigSpec.BooleanValue EROSION_REGENERATION_ENABLED = BUILDER
        .comment("Whether eroded grass naturally regenerates over time.")
        .define("erosionRegenerationEnabled", DEFAULT_EROSION_REGENERATION_ENABLED);
    /**
     * Unlike the three toggles above, this flag has no default constant and is not part of
     * GameplayToggleState, so saveGameplayToggleState never changes it.
     */
    private static final ForgeConfigSpec.BooleanValue PIGS_CREATE_PATHS = BUILDER
        .comment("Whether pigs contribute to erosion at all.")
        .define("pigsCreatePaths", true);

    /**
     * Must stay after the last define, because entries added to BUILDER after build() would not be
     * part of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Bundles the three gameplay toggles so they can be read or written together.
     */
    public record GameplayToggleState(
        boolean fallErosionEnabled,
        boolean ravagerVegetationDestructionEnabled,
        boolean erosionRegenerationEnabled
    ) {
    }

    /**
     * Baked copies of the spec values. They hold Java defaults (0, 0.0, false) until bake first
     * runs, and later changes to the spec are not seen here until bake runs again.
     */
    public static int sampleIntervalTicks;
    public static double minHorizontalSpeedSq;
    public static int maxWear;
    public static int minTramplesPerStage;
    public static int decayIntervalTicks;
    public static int decayAmount;
    public static int playerWalkImpact;
    public static int playerSprintBonus;
    public static int hoofedImpact;
    public static int farmAnimalImpact;
    public static int pigImpact;
    public static int heavyCreatureImpact;
    public static double creatureResistChance;
    public static double fallMinDistance;
    public static double fallMinErosionChance;
    public static double fallGuaranteedDistance;
    public static int fallImpactBonus;
    public static boolean fallErosionEnabled;
    public static boolean ravagerVegetationDestructionEnabled;
    public static boolean erosionRegenerationEnabled;
    public static boolean pigsCreatePaths;

    private FootpathsConfig() {
    }

    /**
     * Integer division, floored at 1: maxWear 75 gives 5 wear per stage, 600 gives 40, and 20
     * gives 1 with 5 left over. The floor also covers maxWear still being 0 before the first bake.
     */
    public static int wearPerStage() {
        return Math.max(1, maxWear / STAGE_COUNT);
    }

    /**
     * Reads the spec entries directly rather than the baked fields, so it reflects values set
     * since the last bake.
     */
    public static GameplayToggleState gameplayToggleState() {
        return new GameplayToggleState(
            FALL_EROSION_ENABLED.get(),
            RAVAGER_VEGETATION_DESTRUCTION_ENABLED.get(),
            EROSION_REGENERATION_ENABLED.get()
        );
    }

    public static GameplayToggleState defaultGameplayToggleState() {
        return new GameplayToggleState(
            DEFAULT_FALL_EROSION_ENABLED,
            DEFAULT_RAVAGER_VEGETATION_DESTRUCTION_ENABLED,
            DEFAULT_EROSION_REGENERATION_ENABLED
        );
    }

    /**
     * Each value is set and saved to the config file, then bake refreshes the static fields so
     * gameplay sees the new toggles at once, without waiting for a config event.
     */
    public static void saveGameplayToggleState(GameplayToggleState state) {
        FALL_EROSION_ENABLED.set(state.fallErosionEnabled());
        FALL_EROSION_ENABLED.save();
        RAVAGER_VEGETATION_DESTRUCTION_ENABLED.set(state.ravagerVegetationDestructionEnabled());
        RAVAGER_VEGETATION_DESTRUCTION_ENABLED.save();
        EROSION_REGENERATION_ENABLED.set(state.erosionRegenerationEnabled());
        EROSION_REGENERATION_ENABLED.save();
        bake();
    }

    /**
     * Copies every spec value into its static field in one pass; any field left out of this list
     * would keep a stale value.
     */
    public static void bake() {
        sampleIntervalTicks = SAMPLE_INTERVAL_TICKS.get();
        minHorizontalSpeedSq = MIN_HORIZONTAL_SPEED_SQ.get();
        maxWear = MAX_WEAR.get();
        minTramplesPerStage = MIN_TRAMPLES_PER_STAGE.get();
        decayIntervalTicks = DECAY_INTERVAL_TICKS.get();
        decayAmount = DECAY_AMOUNT.get();
        playerWalkImpact = PLAYER_WALK_IMPACT.get();
        playerSprintBonus = PLAYER_SPRINT_BONUS.get();
        hoofedImpact = HOOFED_IMPACT.get();
        farmAnimalImpact = FARM_ANIMAL_IMPACT.get();
        pigImpact = PIG_IMPACT.get();
        heavyCreatureImpact = HEAVY_CREATURE_IMPACT.get();
        creatureResistChance = CREATURE_RESIST_CHANCE.get();
        fallMinDistance = FALL_MIN_DISTANCE.get();
        fallMinErosionChance = FALL_MIN_EROSION_CHANCE.get();
        fallGuaranteedDistance = FALL_GUARANTEED_DISTANCE.get();
        fallImpactBonus = FALL_IMPACT_BONUS.get();
        fallErosionEnabled = FALL_EROSION_ENABLED.get();
        ravagerVegetationDestructionEnabled = RAVAGER_VEGETATION_DESTRUCTION_ENABLED.get();
        erosionRegenerationEnabled = EROSION_REGENERATION_ENABLED.get();
        pigsCreatePaths = PIGS_CREATE_PATHS.get();
    }

    /**
     * ModConfigEvent is the parent of the loading and reloading events, so this handler rebakes on
     * the first load and on each reload of the file.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        bake();
    }
}
