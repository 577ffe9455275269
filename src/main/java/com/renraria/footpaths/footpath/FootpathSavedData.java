/*
 * Keeps per-block wear for one server level in three maps keyed by packed block position: an
 * erosion score, the stage shown to clients, and the tramples counted since that stage last
 * changed. FootpathTracker feeds it through addTrample and the timed decay. Every later write goes
 * through updateEntry, which drops a position once its score and stage are both zero, marks the
 * data dirty on any change and sends a network stage update when the stage changes. load and the
 * save override round-trip the maps as an "Entries" list.
 */
package com.renraria.footpaths.footpath;

import com.renraria.footpaths.FootpathsConfig;
import com.renraria.footpaths.network.FootpathsNetwork;

import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;

public final class FootpathSavedData extends SavedData
{
  private static final String DATA_NAME = "footpaths_wear";

  /**
   * The three maps always share one key set, because load and updateEntry put or remove all three
   * together. The zero defaults make a missing position read as unworn.
   */
  private final Long2IntOpenHashMap erosionScoreByPos = new Long2IntOpenHashMap();
  private final Long2IntOpenHashMap visibleStageByPos = new Long2IntOpenHashMap();
  private final Long2IntOpenHashMap tramplesTowardStageByPos = new Long2IntOpenHashMap();

  public FootpathSavedData()
  {
    this.erosionScoreByPos.defaultReturnValue(0);
    this.visibleStageByPos.defaultReturnValue(0);
    this.tramplesTowardStageByPos.defaultReturnValue(0);
  }

  /**
   * Returns the level's stored instance under DATA_NAME, reading it with load or creating it with
   * the constructor when none exists. Callers fetch it on each event rather than keeping a
   * reference.
   */
  public static FootpathSavedData get(ServerLevel level)
  {
    return level.m_8895_().m_164861_(
        FootpathSavedData::load,
        FootpathSavedData::new,
        DATA_NAME);
  }

  public static FootpathSavedData load(CompoundTag tag)
  {
    FootpathSavedData data = new FootpathSavedData();
    ListTag entries = tag.m_128437_("Entries", 10);

    for(int i = 0; i < entries.size(); ++i)
    {
      CompoundTag entry = entries.m_128728_(i);
      long pos = entry.m_128454_("Pos");
      // Older saves only stored "Wear"; derive score and stage from it
      int score = entry.m_128425_("Score", 3)
          ? entry.m_128451_("Score")
          : entry.m_128451_("Wear");
      // Without a stored stage, the legacy rule rounds the score up to a whole stage, so any
      // positive old wear shows at least stage 1.
      int stage = entry.m_128425_("Stage", 3)
          ? entry.m_128451_("Stage")
          : legacyStageFromWear(score);
      int tramples = entry.m_128451_("Tramples");

      // Entries with zero score and zero stage are dropped, which matches updateEntry's removal
      // rule. Stage is clamped to 0..STAGE_COUNT and tramples to at least zero, but score is kept
      // as stored and not capped at maxWear.
      if(score > 0 || stage > 0)
      {
        data.erosionScoreByPos.put(pos, score);
        data.visibleStageByPos.put(pos, Mth.m_14045_(stage, 0, FootpathsConfig.STAGE_COUNT));
        data.tramplesTowardStageByPos.put(pos, Math.max(0, tramples));
      }
    }

    return data;
  }

  /**
   * Writes one compound per scored position with Pos, Score, Stage and Tramples, the same keys
   * load reads, so a reloaded save never takes the legacy fallback.
   */
  @Override
  public CompoundTag m_7176_(CompoundTag tag)
  {
    ListTag entries = new ListTag();

    for(Long2IntMap.Entry entry : this.erosionScoreByPos.long2IntEntrySet())
    {
      long pos = entry.getLongKey();
      CompoundTag data = new CompoundTag();
      data.m_128356_("Pos", pos);
      data.m_128405_("Score", entry.getIntValue());
      data.m_128405_("Stage", this.visibleStageByPos.get(pos));
      data.m_128405_("Tramples", this.tramplesTowardStageByPos.get(pos));
      entries.add(data);
    }

    tag.m_128365_("Entries", entries);
    return tag;
  }

  public void addTrample(ServerLevel level, BlockPos pos, int scoreAmount)
  {
    this.addTrample(level, pos, scoreAmount, 1);
  }

  /**
   * Ignored unless both amounts are positive and the block at pos is Blocks.f_50440_. The score is
   * capped at maxWear, while trampleEvents builds progress toward the next stage.
   */
  public void addTrample(ServerLevel level, BlockPos pos, int scoreAmount, int trampleEvents)
  {
    if(scoreAmount <= 0 || trampleEvents <= 0)
    {
      return;
    }

    if(!level.m_8055_(pos).m_60713_(Blocks.f_50440_))
    {
      return;
    }

    long key = pos.m_121878_();
    int previousScore = this.erosionScoreByPos.get(key);
    int previousStage = this.visibleStageByPos.get(key);
    int previousTramples = this.tramplesTowardStageByPos.get(key);
    int nextScore = Mth.m_14045_(previousScore + scoreAmount, 0, FootpathsConfig.maxWear);
    int nextStage = previousStage;
    int nextTramples = previousTramples + trampleEvents;
    // Example with wearPerStage 10 and minTramplesPerStage 3: stage 1, score 15, tramples 1, plus
    // 6 gives score 21, target 2 and tramples 2, so the stage stays 1. One more trample brings
    // tramples to 3, which raises the stage to 2 and resets the count.
    int targetStage = stageFromScore(nextScore);

    // The visible stage advances at most one step, and only after enough tramples
    if(targetStage > previousStage && nextTramples >= FootpathsConfig.minTramplesPerStage)
    {
      nextStage = Math.min(previousStage + 1, FootpathsConfig.STAGE_COUNT);
      nextTramples = 0;
    }
    else if(targetStage < previousStage)
    {
      // Reached when the capped score implies a lower stage, for instance a stored score above
      // maxWear being clamped down. The stage then drops straight to the target.
      nextStage = targetStage;
      nextTramples = 0;
    }

    this.updateEntry(level, pos, nextScore, nextStage, nextTramples);
  }

  /**
   * Each scored position loses decayAmount, and one that is no longer Blocks.f_50440_ goes
   * straight to zero and so is removed.
   */
  public void decay(ServerLevel level)
  {
    // New scores are gathered first and applied in a second pass, because updateEntry removes keys
    // and must not run while erosionScoreByPos's entry set is being walked.
    Long2IntOpenHashMap nextScores = new Long2IntOpenHashMap();
    nextScores.defaultReturnValue(0);

    for(Long2IntMap.Entry entry : this.erosionScoreByPos.long2IntEntrySet())
    {
      long key = entry.getLongKey();
      BlockPos pos = BlockPos.m_122022_(key);
      int nextScore = level.m_8055_(pos).m_60713_(Blocks.f_50440_)
          ? Math.max(0, entry.getIntValue() - FootpathsConfig.decayAmount)
          : 0;
      nextScores.put(key, nextScore);
    }

    for(Long2IntMap.Entry entry : nextScores.long2IntEntrySet())
    {
      BlockPos pos = BlockPos.m_122022_(entry.getLongKey());
      int nextScore = entry.getIntValue();
      // Decay only lowers the stage, to the one the score implies, so it can drop several stages
      // at once but never raises a stage that lags behind its score; it resets trample progress.
      int nextStage = Math.min(stageFromScore(nextScore), this.visibleStageByPos.get(entry.getLongKey()));
      this.updateEntry(level, pos, nextScore, nextStage, 0);
    }
  }

  /**
   * Only stages above zero are listed; a position can hold a score below one stage's worth with
   * stage 0.
   */
  public List<FootpathStageState> createSnapshot()
  {
    List<FootpathStageState> snapshot = new ArrayList<>(this.visibleStageByPos.size());

    for(Long2IntMap.Entry entry : this.visibleStageByPos.long2IntEntrySet())
    {
      int stage = entry.getIntValue();
      if(stage > 0)
      {
        snapshot.add(new FootpathStageState(entry.getLongKey(), stage));
      }
    }

    return snapshot;
  }

  /**
   * Unknown positions read as 0 through the map's default.
   */
  public int getVisibleStage(BlockPos pos)
  {
    return this.visibleStageByPos.get(pos.m_121878_());
  }

  /**
   * Forces a stage with a matching score of stage × wearPerStage, capped at maxWear. For example,
   * stage 3 with wearPerStage 10 stores score 30, which stageFromScore maps back to 3. Stage 0
   * clears the entry.
   */
  public void setDebugStage(ServerLevel level, BlockPos pos, int stage)
  {
    if(!level.m_8055_(pos).m_60713_(Blocks.f_50440_))
    {
      return;
    }

    int clampedStage = Mth.m_14045_(stage, 0, FootpathsConfig.STAGE_COUNT);
    int score = clampedStage <= 0
        ? 0
        : Math.min(FootpathsConfig.maxWear, clampedStage * FootpathsConfig.wearPerStage());
    this.updateEntry(level, pos, score, clampedStage, 0);
  }

  /**
   * The single write path for all three maps; the dirty flag and the client update fire only on a
   * real change.
   */
  private void updateEntry(ServerLevel level, BlockPos pos, int nextScore, int nextStage, int nextTramples)
  {
    long key = pos.m_121878_();
    int previousScore = this.erosionScoreByPos.get(key);
    int previousStage = this.visibleStageByPos.get(key);
    int previousTramples = this.tramplesTowardStageByPos.get(key);

    if(nextScore <= 0 && nextStage <= 0)
    {
      this.erosionScoreByPos.remove(key);
      this.visibleStageByPos.remove(key);
      this.tramplesTowardStageByPos.remove(key);
    }
    else
    {
      this.erosionScoreByPos.put(key, nextScore);
      this.visibleStageByPos.put(key, nextStage);
      this.tramplesTowardStageByPos.put(key, Math.max(0, nextTramples));
    }

    if(previousScore != nextScore || previousStage != nextStage || previousTramples != nextTramples)
    {
      this.m_77762_();
    }

    if(previousStage != nextStage)
    {
      FootpathsNetwork.sendStageUpdate(level, pos, nextStage);
    }
  }

  /**
   * Floors to whole stages: with wearPerStage 10, score 25 gives 2 and score 9 gives 0. The result
   * is capped at STAGE_COUNT.
   */
  private static int stageFromScore(int score)
  {
    if(score <= 0)
    {
      return 0;
    }

    return Mth.m_14045_(score / FootpathsConfig.wearPerStage(), 0, FootpathsConfig.STAGE_COUNT);
  }

  /**
   * Rounds up and never returns below 1 for positive wear: wear 25 gives (25 + 9) / 10 = 3, and
   * wear 1 gives 1.
   */
  private static int legacyStageFromWear(int wear)
  {
    if(wear <= 0)
    {
      return 0;
    }

    return Mth.m_14045_((wear + FootpathsConfig.wearPerStage() - 1) / FootpathsConfig.wearPerStage(), 1, FootpathsConfig.STAGE_COUNT);
  }
}
