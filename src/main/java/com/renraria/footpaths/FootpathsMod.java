/*
 * Mod entry point: the constructor registers the common config spec, then the network channel,
 * then, on the client only, the config screen factory.
 */
package com.renraria.footpaths;

import com.renraria.footpaths.client.FootpathsConfigScreen;
import com.renraria.footpaths.network.FootpathsNetwork;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(FootpathsMod.MODID)
public final class FootpathsMod {
    public static final String MODID = "footpaths";

    public FootpathsMod(FMLJavaModLoadingContext context) {
        // COMMON config is loaded on both sides, so the baked values in FootpathsConfig exist on a
        // dedicated server as well.
        context.registerConfig(ModConfig.Type.COMMON, FootpathsConfig.SPEC);
        FootpathsNetwork.register();
        // The config screen is client-only, so it is registered the way the packets reach client classes.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
            () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new FootpathsConfigScreen(parent))));
    }
}
