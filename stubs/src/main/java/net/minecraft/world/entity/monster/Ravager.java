// Stand-in of the host type Ravager: a large living entity.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Ravager extends LivingEntity {
    public Ravager(Level level) {
        super(EntityType.RAVAGER, level);
    }
}
