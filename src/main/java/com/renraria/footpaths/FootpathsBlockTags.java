/*
 * Holds block tag keys built under the mod's namespace; the only key here,
 * ravager_clearable_vegetation, is created once at class load through the private create helper.
 */
package com.renraria.footpaths;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class FootpathsBlockTags {
    public static final TagKey<Block> RAVAGER_CLEARABLE_VEGETATION = create("ravager_clearable_vegetation");

    private FootpathsBlockTags() {
    }

    private static TagKey<Block> create(String path) {
        return TagKey.m_203882_(Registries.f_256747_, ResourceLocation.fromNamespaceAndPath(FootpathsMod.MODID, path));
    }
}
