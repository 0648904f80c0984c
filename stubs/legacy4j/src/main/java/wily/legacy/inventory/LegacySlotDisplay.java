package wily.legacy.inventory;

import java.lang.reflect.Field;

import net.minecraft.class_1735;

/** Stand-in for Legacy4J's LegacySlotDisplay: how the console UI places and shows a menu slot. */
public interface LegacySlotDisplay {

    /**
     * Moves the slot to (x, y) in its screen for the display to show it; the stand-in's screens draw
     * slots as the game does, so the display is unused.
     */
    static void override(class_1735 slot, int x, int y, LegacySlotDisplay display) {
        setFinal(slot, "field_7873", x);
        setFinal(slot, "field_7872", y);
    }

    /** Legacy4J makes the slot's final position fields mutable with an accessor mixin. */
    private static void setFinal(class_1735 slot, String name, int value) {
        try {
            Field field = class_1735.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(slot, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
