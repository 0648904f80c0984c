package net.minecraft;

import org.jspecify.annotations.Nullable;

/** Stand-in for the game's DamageSource: a damage type name, the direct source and the attacker. */
public class class_1282 {
    /**
     * The damage type is a bare name here, not the game's registry entry.
     */
    private final String type;
    private final @Nullable class_1297 source;
    private final @Nullable class_1297 attacker;

    public class_1282(String type, @Nullable class_1297 source, @Nullable class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    /** getAttacker */
    public @Nullable class_1297 method_5529() { return attacker; }

    /** getSource: the entity that hit (the arrow, the player's fist). */
    public @Nullable class_1297 method_5526() { return source; }

    /** isIn(damage type tag) */
    public boolean method_48789(class_6862<String> tag) { return tag.contains(type); }
}
