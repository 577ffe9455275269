// The start: boots the stand-in host in run/, walks a player along a row of grass and prints the stages.
package standin;

import com.renraria.footpaths.client.ClientFootpathCache;
import com.renraria.footpaths.footpath.FootpathSavedData;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Camera;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class FootpathsExample {
    private FootpathsExample() {
    }

    public static void main(String[] args) throws Exception {
        int rounds = args.length > 0 ? Integer.parseInt(args[0]) : 8;
        Host host = Host.boot(Path.of("run"));
        ServerLevel level = host.level(Level.OVERWORLD);
        List<BlockPos> grass = new ArrayList<>();
        for (int x = 0; x < 6; x++) {
            grass.add(new BlockPos(x, 64, 0));
        }
        grass.add(new BlockPos(2, 64, 1));
        grass.forEach(pos -> level.setBlock(pos, Blocks.f_50440_));

        ServerPlayer player = host.join(level, 0.5D, 65.0D, 0.5D);
        for (int round = 0; round < rounds; round++) {
            walk(level, player, 0.25D);
            walk(level, player, -0.25D);
        }

        FootpathSavedData data = FootpathSavedData.get(level);
        Long2IntOpenHashMap cached = ClientFootpathCache.getStages(host.client().f_91073_);
        System.out.println("Walked the row to its end and back " + rounds + " times.");
        for (BlockPos pos : grass) {
            int clientStage = cached == null ? 0 : cached.get(pos.m_121878_());
            System.out.printf("grass at %d %d %d: stage %d, client cache %d%n", pos.x(), pos.y(), pos.z(), data.getVisibleStage(pos), clientStage);
        }

        // One frame is rendered on demand from a fixed camera; no render loop runs as in the game.
        Frame frame = host.client().renderFrame(new Camera(new Vec3(3.0D, 80.0D, 0.5D)));
        Map<String, Integer> quadsByTexture = new TreeMap<>();
        frame.quads().forEach(quad -> quadsByTexture.merge(quad.texture().toString(), 1, Integer::sum));
        System.out.println("One frame from above the row drew " + frame.quads().size() + " quads: " + quadsByTexture);
        System.out.println("Missing textures: " + (frame.missingTextures().isEmpty() ? "none" : frame.missingTextures()));
    }

    private static void walk(ServerLevel level, ServerPlayer player, double speed) {
        // Movement comes from setting the velocity and ticking the level twenty times, not from
        // client input as in the game.
        player.setDeltaMovement(speed, 0.0D, 0.0D);
        for (int tick = 0; tick < 20; tick++) {
            level.tick();
        }
    }
}
