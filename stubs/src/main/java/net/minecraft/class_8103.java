package net.minecraft;

import java.util.Set;

/** Stand-in for the game's DamageTypeTags: damage type names per tag. */
public class class_8103 {
    /** IS_FIRE */
    public static final class_6862<String> field_42246 = new class_6862<>(class_2960.method_60656("is_fire"),
            Set.of("in_fire", "campfire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball"));
}
