// Stand-in of the host type LivingEntity: an entity that ticks and lands after falls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingFallEvent;

import standin.Host;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Lands on the ground after a fall of the given distance, posting Forge's fall event. */
    public void landAfterFall(float distance) {
        this.setOnGround(true);
        // No fall damage follows here, whatever the event's outcome.
        Host.current().forgeBus().post(new LivingFallEvent(this, distance));
    }
}
