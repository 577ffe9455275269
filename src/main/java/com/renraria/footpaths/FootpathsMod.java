package com.renraria.footpaths;

import com.renraria.footpaths.network.FootpathsNetwork;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(FootpathsMod.MODID)
public final class FootpathsMod {
    public static final String MODID = "footpaths";

    /**
     * Registers as COMMON so one spec serves both the client and the server.
     */
    public FootpathsMod(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.COMMON, FootpathsConfig.SPEC);
        // Channel registration happens during construction, before any packets can arrive.
        FootpathsNetwork.register();
    }
}
