// Stand-in of the game and Forge's loader: boots the mods in one JVM as a client with its integrated server.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class Host {
    private static Host current;

    private final EventBus modBus = new EventBus();
    private final EventBus forgeBus = new EventBus();
    private final Map<String, FMLJavaModLoadingContext> mods = new LinkedHashMap<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final Minecraft client = new Minecraft();

    private Host() {
    }

    public static Host current() {
        return current;
    }

    /**
     * Reads META-INF/mods.toml, constructs each listed @Mod class, registers the subscriber classes
     * of the running side (the client) on their bus, and loads each registered config from
     * gameDir/config.
     */
    public static Host boot(Path gameDir) throws Exception {
        Host host = new Host();
        current = host;
        URL modsToml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
        List<String> modIds;
        try (InputStreamReader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            modIds = mods.stream().map(mod -> mod.<String>get("modId")).toList();
        }
        // The mod file is the classpath root that holds mods.toml; only its classes are scanned.
        Path modRoot = Path.of(modsToml.toURI()).getParent().getParent();
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().overrideClasspath(modRoot.toString()).scan()) {
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class)) {
                Class<?> type = Class.forName(info.getName());
                String modId = type.getAnnotation(Mod.class).value();
                if (modIds.contains(modId)) {
                    FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
                    host.mods.put(modId, context);
                    // Only a public constructor taking the context is looked up, so a mod class
                    // with just a no-argument constructor, which Forge accepts, fails here.
                    type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                }
            }
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class)) {
                Class<?> type = Class.forName(info.getName());
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // An empty modid never matches, whereas Forge takes the id of the mod the class
                // belongs to.
                if (host.mods.containsKey(subscriber.modid()) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? host.modBus : host.forgeBus).register(type);
                }
            }
        }
        for (FMLJavaModLoadingContext context : host.mods.values()) {
            for (ModConfig config : context.configs()) {
                config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
                host.modBus.post(new ModConfigEvent.Loading(config));
            }
        }
        return host;
    }

    public EventBus forgeBus() {
        return this.forgeBus;
    }

    public Minecraft client() {
        return this.client;
    }

    public FMLJavaModLoadingContext context(String modId) {
        return this.mods.get(modId);
    }

    public ServerLevel level(ResourceKey<Level> dimension) {
        return this.levels.computeIfAbsent(dimension, key -> new ServerLevel(key, new HashMap<>(), new DimensionDataStorage()));
    }

    /** Saves the level's data and makes the level again over the same storage and blocks, as a world reload does. */
    public ServerLevel reloadLevel(ResourceKey<Level> dimension) {
        ServerLevel old = this.level(dimension);
        old.m_8895_().save();
        ServerLevel level = new ServerLevel(dimension, old.blocks(), old.m_8895_().reopen());
        this.levels.put(dimension, level);
        return level;
    }

    /** The client joins with a new player standing at the position. */
    public ServerPlayer join(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = level.addEntity(new ServerPlayer(level));
        player.setPos(x, y, z);
        player.setOnGround(true);
        this.client.player = player;
        // Set before the login event is posted, since SimpleChannel.send drops every message while
        // the client has no player.
        this.client.f_91073_ = new ClientLevel(level);
        this.forgeBus.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void respawn(ServerPlayer player) {
        this.forgeBus.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void changeDimension(ServerPlayer player, ServerLevel to) {
        ((ServerLevel) player.m_9236_()).removeEntity(player);
        to.addEntity(player);
        if (this.client.player == player) {
            this.client.f_91073_ = new ClientLevel(to);
        }
        this.forgeBus.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    /** The client leaves the server. */
    public void leave() {
        this.forgeBus.post(new ClientPlayerNetworkEvent.LoggingOut());
        // Cleared only after the logout event, so its handlers still see the player and level.
        this.client.player = null;
        this.client.f_91073_ = null;
    }

    /** A right click on a block with the item in the hand, on the side whose level is given. */
    public PlayerInteractEvent.RightClickBlock rightClickBlock(Player player, InteractionHand hand, BlockPos pos, Level level) {
        // Only the event is posted; unlike the game, no block or item use follows, so callers read
        // the outcome from the returned event.
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, level);
        this.forgeBus.post(event);
        return event;
    }
}
