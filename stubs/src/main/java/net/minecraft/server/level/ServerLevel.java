// Stand-in of the host type ServerLevel: blocks, entities, ticking and saved data of one dimension.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

import standin.Host;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension, Map<BlockPos, BlockState> blocks, DimensionDataStorage dataStorage) {
        super(dimension, blocks, false);
        this.dataStorage = dataStorage;
    }

    public DimensionDataStorage m_8895_() {
        return this.dataStorage;
    }

    public Map<BlockPos, BlockState> blocks() {
        return this.blocks;
    }

    public <T extends Entity> T addEntity(T entity) {
        entity.setLevel(this);
        this.entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        this.entities.remove(entity);
    }

    /** Game time + 1; each living entity ages, moves and is ticked; then the level tick events. */
    public void tick() {
        this.gameTime++;
        for (Entity entity : List.copyOf(this.entities)) {
            if (entity instanceof LivingEntity living) {
                living.f_19797_++;
                // The entity moves before its LivingTickEvent is posted, whereas Forge posts that
                // event at the start of LivingEntity.tick.
                living.move();
                Host.current().forgeBus().post(new LivingEvent.LivingTickEvent(living));
            }
        }
        // Both phases are posted back to back after the entities. In Forge, START comes before the
        // level's tick and END after it.
        Host.current().forgeBus().post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        Host.current().forgeBus().post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
