package edu.elrotor.item;

import net.minecraft.class_1799;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

/**
 * Shared lit/unlit flag for the light-up items (sparkler, glow
 * stick), stored as a data component on the stack.
 */
public final class LitState {

    public static boolean isLit(class_1799 stack) {
        class_9280 lit =
                stack.method_57824(class_9334.field_49637);
        if (lit == null) {
            return false;
        }
        // Only a stored value of exactly 1 reads as lit; any other value reads as unlit.
        return lit.comp_2382() == 1;
    }

    public static void setLit(class_1799 stack, boolean lit) {
        if (lit) {
            stack.method_57379(class_9334.field_49637, new class_9280(1));
        } else {
            // Unlighting removes the component rather than storing 0, so isLit then sees null.
            stack.method_57381(class_9334.field_49637);
        }
    }

    private LitState() {
    }
}
