/*
 * Registers the mod's sound events as static final fields, each created from its mod id while the
 * class is being initialized. The empty init exists only to force that loading, so registration
 * happens when the caller chooses.
 */
package edu.elrotor.registry;

import edu.elrotor.EduMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/** Custom sounds. */
public final class EduSounds {

    private EduSounds() {}

    private static class_3414 register(String path) {
        // One id serves as both the registry key and the argument to method_47908 that creates the
        // sound event.
        class_2960 id = EduMod.id(path);
        return class_2378.method_10230(class_7923.field_41172, id,
                class_3414.method_47908(id));
    }

    /**
     * Initializers run in declaration order during class loading, e.g. entity.balloon.pop becomes
     * a sound under the mod namespace.
     */
    public static final class_3414 BALLOON_POP = register("entity.balloon.pop");

    public static final class_3414 ELEMENT_CONSTRUCTOR_OPEN = register("block.element_constructor.open");
    public static final class_3414 LAB_PRODUCT = register("block.lab_table.product");
    public static final class_3414 LAB_FIZZ = register("block.lab_table.fizz");

    public static final class_3414 SPARKLER_ACTIVE = register("item.sparkler.active");
    public static final class_3414 GLOW_STICK_USE = register("item.glow_stick.use");

    public static final class_3414 ICE_BOMB_HIT = register("entity.ice_bomb.hit");
    public static final class_3414 CAMERA_TAKE_PICTURE = register("item.camera.take_picture");

    /** Loads the class, which registers the sounds above. */
    public static void init() {}
}
