/*
 * Turns an entity into its per-step trampling impact from config, with 0 meaning it makes no
 * paths; FootpathTracker uses this and the two type checks. Players get the walking impact plus a
 * sprint bonus, and other entity types fall into hoofed, farm-animal, pig and heavy groups.
 */
package com.renraria.footpaths.footpath;

import com.renraria.footpaths.FootpathsConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.player.Player;

public final class TramplingImpact
{
  private TramplingImpact()
  {
  }

  public static int forEntity(Entity entity)
  {
    if(entity instanceof Player player)
    {
      // A player for whom m_5833_ or m_20159_ is true gets no impact.
      if(player.m_5833_() || player.m_20159_())
      {
        return 0;
      }

      int impact = FootpathsConfig.playerWalkImpact;
      if(player.m_20142_())
      {
        impact += FootpathsConfig.playerSprintBonus;
      }
      return impact;
    }

    EntityType<?> type = entity.m_6095_();

    if(type == EntityType.f_20457_ ||
        type == EntityType.f_20560_ ||
        type == EntityType.f_20503_ ||
        type == EntityType.f_20466_ ||
        type == EntityType.f_243976_)
    {
      return FootpathsConfig.hoofedImpact;
    }
    if(type == EntityType.f_20557_ || type == EntityType.f_20520_)
    {
      return FootpathsConfig.farmAnimalImpact;
    }
    if(type == EntityType.f_20510_)
    {
      // Pigs wear paths only while pigsCreatePaths is set.
      return FootpathsConfig.pigsCreatePaths ? FootpathsConfig.pigImpact : 0;
    }
    if(type == EntityType.f_217015_ ||
        type == EntityType.f_20456_ ||
        type == EntityType.f_20500_ ||
        type == EntityType.f_20518_)
    {
      return FootpathsConfig.heavyCreatureImpact;
    }

    // Any type not listed gets 0, which FootpathTracker treats as no trample and no fall wear.
    return 0;
  }

  public static boolean isPlayer(Entity entity)
  {
    return entity instanceof Player;
  }

  public static boolean isRavager(Entity entity)
  {
    return entity instanceof Ravager;
  }
}
