// Stand-in of the host type ConfigScreenHandler: a mod's config screen factory, found by mod id as the mods list does.
package net.minecraftforge.client;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import standin.Host;

public final class ConfigScreenHandler {
    private ConfigScreenHandler() {
    }

    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(String modId) {
        return Optional.ofNullable(Host.current().context(modId))
            .map(context -> context.extensionPoint(ConfigScreenFactory.class))
            .map(ConfigScreenFactory::screenFunction);
    }

    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}
