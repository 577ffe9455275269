// Stand-in of the host type EntityType: a width and height for the bounding box. The numbered
// constants are the ones the mod groups in TramplingImpact; the stand-in gives each the same size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(0.6F, 1.8F);
    public static final EntityType<Ravager> RAVAGER = new EntityType<>(1.95F, 2.2F);
    public static final EntityType<LivingEntity> f_20457_ = creature();
    public static final EntityType<LivingEntity> f_20560_ = creature();
    public static final EntityType<LivingEntity> f_20503_ = creature();
    public static final EntityType<LivingEntity> f_20466_ = creature();
    public static final EntityType<LivingEntity> f_243976_ = creature();
    public static final EntityType<LivingEntity> f_20557_ = creature();
    public static final EntityType<LivingEntity> f_20520_ = creature();
    public static final EntityType<LivingEntity> f_20510_ = creature();
    public static final EntityType<LivingEntity> f_217015_ = creature();
    public static final EntityType<LivingEntity> f_20456_ = creature();
    public static final EntityType<LivingEntity> f_20500_ = creature();
    public static final EntityType<LivingEntity> f_20518_ = creature();

    private final float width;
    private final float height;

    public EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** A new creature type, distinct from every other. */
    public static EntityType<LivingEntity> creature() {
        return new EntityType<>(0.9F, 1.4F);
    }

    public float width() {
        return this.width;
    }

    public float height() {
        return this.height;
    }
}
