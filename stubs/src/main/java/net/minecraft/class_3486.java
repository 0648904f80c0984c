package net.minecraft;

import java.util.Set;

/** Stand-in for the game's FluidTags. */
public class class_3486 {
    /**
     * The game's water tag also holds flowing water.
     */
    public static final class_6862<class_3611> field_15517 = new class_6862<>(class_2960.method_60656("water"), Set.of(class_3612.field_15910));
    public static final class_6862<class_3611> field_15518 = new class_6862<>(class_2960.method_60656("lava"), Set.of(class_3612.field_15908));
}
