package net.minecraft;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for the game's Explosion. The world does the blast (class_1937.method_55117); blocks and
 * entities it reaches ask it who caused it.
 */
public class class_1927 {
    private final @Nullable class_1297 entity;

    public class_1927(class_1937 world, @Nullable class_1297 entity, class_1282 damageSource, class_5362 behavior,
                      double x, double y, double z, float power, boolean createFire) {
        this.entity = entity;
    }

    /** createDamageSource: the explosion's damage, blamed on whoever caused it. */
    public static class_1282 method_55108(class_1937 world, @Nullable class_1297 source) {
        // The world is ignored and the type is always explosion; the game picks player_explosion
        // when the source and the causing entity both exist.
        return new class_1282("explosion", source, causingEntity(source));
    }

    private static @Nullable class_1309 causingEntity(@Nullable class_1297 source) {
        if (source instanceof class_1541 tnt) return tnt.method_6970();
        if (source instanceof class_1309 living) return living;
        if (source instanceof class_1676 projectile && projectile.method_24921() instanceof class_1309 owner) return owner;
        return null;
    }

    /** getCausingEntity */
    public @Nullable class_1309 method_8347() {
        return causingEntity(entity);
    }
}
