package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's RenderLayers: the layer each see-through block is drawn in. */
public class class_4696 {
    public static final Map<class_2248, class_1921> field_21469 = new HashMap<>();
}
