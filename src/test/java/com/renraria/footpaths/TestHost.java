package com.renraria.footpaths;

import com.renraria.footpaths.footpath.FootpathSavedData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import standin.Host;

/**
 * Boots the stand-in host in a folder with the given config lines, and sets up scenes on grass at
 * y 64.
 */
public final class TestHost {
    private TestHost() {
    }

    /**
     * Writes the config before booting so the host reads these lines at load. Each call replaces
     * the whole file, so settings from an earlier boot never carry over; with no lines the file is
     * empty.
     */
    public static Host boot(Path gameDir, String... configLines) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.write(gameDir.resolve("config/footpaths-common.toml"), List.of(configLines));
        Host host = Host.boot(gameDir);
        // The client cache is static: a client that leaves starts the test with none.
        host.leave();
        return host;
    }

    public static ServerLevel overworld() {
        return Host.current().level(Level.OVERWORLD);
    }

    public static BlockPos grass(ServerLevel level, int x, int z) {
        // Every scene stands on y 64, so a walker placed at y 65 is on its top face.
        BlockPos pos = new BlockPos(x, 64, z);
        level.setBlock(pos, Blocks.f_50440_);
        return pos;
    }

    /** Puts the entity on the ground at (x, 65, z), moving along x by dx a tick. */
    public static <T extends LivingEntity> T walker(ServerLevel level, T entity, double x, double z, double dx) {
        level.addEntity(entity);
        entity.setPos(x, 65.0D, z);
        entity.setOnGround(true);
        entity.setDeltaMovement(dx, 0.0D, 0.0D);
        return entity;
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    public static int stage(ServerLevel level, BlockPos pos) {
        return FootpathSavedData.get(level).getVisibleStage(pos);
    }

    /** The saved entry of a position, or null. */
    public static CompoundTag entry(ServerLevel level, BlockPos pos) {
        // Serialises the data afresh on each call, so the result reflects the moment of the call;
        // a position with no saved entry gives null.
        ListTag entries = FootpathSavedData.get(level).m_7176_(new CompoundTag()).m_128437_("Entries", 10);
        for (int i = 0; i < entries.size(); i++) {
            if (entries.m_128728_(i).m_128454_("Pos") == pos.m_121878_()) {
                return entries.m_128728_(i);
            }
        }
        return null;
    }
}
