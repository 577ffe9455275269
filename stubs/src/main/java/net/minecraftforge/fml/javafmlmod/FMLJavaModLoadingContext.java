// Stand-in of the host type FMLJavaModLoadingContext: what a mod's constructor registers with the loader.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    /**
     * Only records the config; nothing here reads its file, which the host does later through
     * configs().
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        this.configs.add(new ModConfig(type, spec, this.modId));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        this.extensionPoints.put(point, extension);
    }

    public List<ModConfig> configs() {
        return this.configs;
    }

    public <T> T extensionPoint(Class<T> point) {
        Supplier<?> extension = this.extensionPoints.get(point);
        return extension == null ? null : point.cast(extension.get());
    }
}
