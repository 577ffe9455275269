/*
 * Server-side Forge event handlers that turn entity movement and landings into wear in
 * FootpathSavedData. They also run its decay on a timer, resync players through FootpathsNetwork
 * on login, respawn and dimension change, and let a main-hand Items.f_42751_ cycle a block's
 * stage. A walking step passes a chain of filters before addTrample: speed, sampling, impact from
 * TramplingImpact, the block above, and creature resistance. A fall uses a distance-scaled chance
 * instead. Ravager vegetation clearing runs before the trample filters, so it happens even on
 * steps that cause no wear.
 */
package com.renraria.footpaths.footpath;

import com.renraria.footpaths.FootpathsBlockTags;
import com.renraria.footpaths.FootpathsConfig;
import com.renraria.footpaths.FootpathsMod;
import com.renraria.footpaths.network.FootpathsNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FootpathsMod.MODID)
public final class FootpathTracker
{
  private static final String PLAYER_LAST_TRAMPLE_POS = "footpaths_last_trample_pos";
  private static final String PLAYER_LAST_TRAMPLE_DIMENSION = "footpaths_last_trample_dimension";

  private FootpathTracker()
  {
  }

  @SubscribeEvent
  public static void onLivingTick(LivingEvent.LivingTickEvent event)
  {
    LivingEntity entity = event.getEntity();
    if(entity.m_9236_().m_5776_() || !(entity.m_9236_() instanceof ServerLevel level) || !entity.m_20096_())
    {
      return;
    }

    // Compares squared horizontal speed with a squared threshold, which avoids a square root.
    if(entity.m_20184_().m_165925_() < FootpathsConfig.minHorizontalSpeedSq)
    {
      return;
    }

    clearRavagerVegetation(level, entity);

    // Looks 0.20 below the entity's y coordinate to find the block it stands on.
    BlockPos groundPos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 0.20D, entity.m_20189_());
    if(!shouldProcessTrample(entity, groundPos))
    {
      return;
    }

    int impact = TramplingImpact.forEntity(entity);
    if(impact <= 0)
    {
      return;
    }

    // Squared speed above nine times the threshold means more than three times the minimum speed,
    // which adds one point of impact.
    if(entity.m_20184_().m_165925_() > FootpathsConfig.minHorizontalSpeedSq * 9.0D)
    {
      ++impact;
    }

    // No wear when the block above passes both state checks.
    BlockState aboveState = level.m_8055_(groundPos.m_7494_());
    if(aboveState.m_60815_() && aboveState.m_60804_(level, groundPos.m_7494_()))
    {
      return;
    }

    if(shouldResistErosion(level, entity))
    {
      return;
    }

    // addTrample additionally requires the ground block to be Blocks.f_50440_.
    FootpathSavedData.get(level).addTrample(level, groundPos, impact);
  }

  @SubscribeEvent
  public static void onLivingFall(LivingFallEvent event)
  {
    LivingEntity entity = event.getEntity();
    if(entity.m_9236_().m_5776_() || !(entity.m_9236_() instanceof ServerLevel level))
    {
      return;
    }

    if(!FootpathsConfig.fallErosionEnabled)
    {
      return;
    }

    if(event.getDistance() < FootpathsConfig.fallMinDistance)
    {
      return;
    }

    int impact = TramplingImpact.forEntity(entity);
    if(impact <= 0)
    {
      return;
    }

    // The chance scales with fall height, from fallMinErosionChance at fallMinDistance to certain
    // wear at fallGuaranteedDistance.
    double erosionChance = getFallErosionChance(event.getDistance());
    if(level.f_46441_.m_188500_() >= erosionChance)
    {
      return;
    }

    BlockPos groundPos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 0.20D, entity.m_20189_());
    BlockState aboveState = level.m_8055_(groundPos.m_7494_());
    if(aboveState.m_60815_() && aboveState.m_60804_(level, groundPos.m_7494_()))
    {
      return;
    }

    if(shouldResistErosion(level, entity))
    {
      return;
    }

    // At least one stage's worth of score. Example: impact 2 with bonus 3 and wearPerStage 10
    // gives max(5, 10) = 10. Passing minTramplesPerStage as the event count meets the trample
    // requirement at once, so one landing can raise the stage by a step.
    int landingScore = Math.max(impact + FootpathsConfig.fallImpactBonus, FootpathsConfig.wearPerStage());
    FootpathSavedData.get(level).addTrample(level, groundPos, landingScore, FootpathsConfig.minTramplesPerStage);
  }

  @SubscribeEvent
  public static void onLevelTick(TickEvent.LevelTickEvent event)
  {
    if(event.phase != TickEvent.Phase.END || event.level.m_5776_() || !(event.level instanceof ServerLevel level))
    {
      return;
    }

    // Decay runs at the end of a tick whose level time is a multiple of decayIntervalTicks.
    if(FootpathsConfig.erosionRegenerationEnabled &&
        level.m_46467_() % FootpathsConfig.decayIntervalTicks == 0L)
    {
      FootpathSavedData.get(level).decay(level);
    }
  }

  @SubscribeEvent
  public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event)
  {
    if(event.getEntity() instanceof ServerPlayer player)
    {
      FootpathsNetwork.syncPlayer(player);
    }
  }

  @SubscribeEvent
  public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event)
  {
    if(event.getEntity() instanceof ServerPlayer player)
    {
      FootpathsNetwork.syncPlayer(player);
    }
  }

  @SubscribeEvent
  public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event)
  {
    if(event.getEntity() instanceof ServerPlayer player)
    {
      FootpathsNetwork.syncPlayer(player);
    }
  }

  @SubscribeEvent
  public static void onDebugStickUse(PlayerInteractEvent.RightClickBlock event)
  {
    if(event.getHand() != InteractionHand.MAIN_HAND || !event.getItemStack().m_150930_(Items.f_42751_))
    {
      return;
    }

    BlockPos pos = event.getPos();
    if(!event.getLevel().m_8055_(pos).m_60713_(Blocks.f_50440_))
    {
      return;
    }

    // Cancelled on both sides so the normal right-click does not also run. The result is built
    // from the client flag.
    event.setCanceled(true);
    event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().m_5776_()));

    if(event.getLevel().m_5776_() || !(event.getLevel() instanceof ServerLevel level))
    {
      return;
    }

    FootpathSavedData data = FootpathSavedData.get(level);
    int currentStage = data.getVisibleStage(pos);
    int delta = event.getEntity().m_36341_() ? -1 : 1;
    // Wraps within 0..15, so stepping down from 0 gives 15. setDebugStage clamps anything above
    // STAGE_COUNT, while the message shows nextStage as computed.
    int nextStage = Math.floorMod(currentStage + delta, 16);
    data.setDebugStage(level, pos, nextStage);

    Component stateLabel = nextStage == 0
        ? Component.m_237115_("message.footpaths.debug_stage.clean")
        : Component.m_237113_(Integer.toString(nextStage));
    event.getEntity().m_5661_(Component.m_237110_("message.footpaths.debug_stage", stateLabel), true);
  }

  /**
   * Players never resist. Other entities skip the wear with probability creatureResistChance.
   */
  private static boolean shouldResistErosion(ServerLevel level, Entity entity)
  {
    return !TramplingImpact.isPlayer(entity) && level.f_46441_.m_188500_() < FootpathsConfig.creatureResistChance;
  }

  private static boolean shouldProcessTrample(LivingEntity entity, BlockPos groundPos)
  {
    if(TramplingImpact.isPlayer(entity))
    {
      return shouldProcessPlayerTrample(entity, groundPos);
    }

    // Non-players are sampled every sampleIntervalTicks, offset by a per-entity value so they do
    // not all sample on the same tick.
    return (entity.f_19797_ + entity.m_19879_()) % FootpathsConfig.sampleIntervalTicks == 0;
  }

  // Players count once per block entered, tracked in their persistent data
  private static boolean shouldProcessPlayerTrample(LivingEntity entity, BlockPos groundPos)
  {
    CompoundTag data = entity.getPersistentData();
    String dimensionKey = entity.m_9236_().m_46472_().m_135782_().toString();
    boolean sameDimension = dimensionKey.equals(data.m_128461_(PLAYER_LAST_TRAMPLE_DIMENSION));
    long currentPos = groundPos.m_121878_();
    long lastPos = data.m_128454_(PLAYER_LAST_TRAMPLE_POS);

    // The position is stored before returning, so standing still or moving within one block counts
    // only once. A change of dimension counts even at the same packed position.
    data.m_128359_(PLAYER_LAST_TRAMPLE_DIMENSION, dimensionKey);
    data.m_128356_(PLAYER_LAST_TRAMPLE_POS, currentPos);
    return !sameDimension || lastPos != currentPos;
  }

  private static double getFallErosionChance(float fallDistance)
  {
    double minDistance = FootpathsConfig.fallMinDistance;
    double guaranteedDistance = Math.max(minDistance, FootpathsConfig.fallGuaranteedDistance);
    double minChance = Mth.m_14008_(FootpathsConfig.fallMinErosionChance, 0.0D, 1.0D);

    // A guaranteed distance at or below the minimum makes every qualifying fall certain, which
    // also keeps the division below from dividing by zero.
    if(fallDistance >= guaranteedDistance || guaranteedDistance == minDistance)
    {
      return 1.0D;
    }

    double progress = Mth.m_14008_((fallDistance - minDistance) / (guaranteedDistance - minDistance), 0.0D, 1.0D);
    // Linear interpolation, e.g. min 4, guaranteed 12, min chance 0.25 and a fall of 8: progress
    // 0.5 gives 0.25 + 0.75 × 0.5 = 0.625.
    return Mth.m_14008_(minChance + (1.0D - minChance) * progress, minChance, 1.0D);
  }

  /**
   * Widens the ravager's box by 0.10 horizontally and scans from its lower corner to one block
   * above its upper corner. Each block in RAVAGER_CLEARABLE_VEGETATION is destroyed, with the
   * ravager passed as the breaking entity.
   */
  private static void clearRavagerVegetation(ServerLevel level, LivingEntity entity)
  {
    if(!FootpathsConfig.ravagerVegetationDestructionEnabled || !TramplingImpact.isRavager(entity))
    {
      return;
    }

    AABB box = entity.m_20191_().m_82377_(0.10D, 0.0D, 0.10D);
    int minX = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_).m_123341_();
    int minY = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_).m_123342_();
    int minZ = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_).m_123343_();
    int maxX = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_).m_123341_();
    int maxY = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_).m_123342_() + 1;
    int maxZ = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_).m_123343_();

    for(BlockPos targetPos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ))
    {
      BlockState state = level.m_8055_(targetPos);
      if(state.m_204336_(FootpathsBlockTags.RAVAGER_CLEARABLE_VEGETATION))
      {
        level.m_46953_(targetPos, false, entity);
      }
    }
  }
}
