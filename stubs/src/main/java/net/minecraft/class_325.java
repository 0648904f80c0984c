package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's ItemColors: the tint provider registered per item. */
public class class_325 {
    private final Map<class_1792, class_326> providers = new HashMap<>();

    public static class_325 method_1706(class_324 blockColors) {
        // Ignores blockColors and registers nothing, while the game registers the vanilla item
        // tints here.
        return new class_325();
    }

    public void method_1708(class_326 provider, class_1935... items) {
        for (class_1935 item : items) {
            providers.put(item.method_8389(), provider);
        }
    }

    /** The tint of a stack's layer, -1 (white) when the item has no provider. */
    public int method_1704(class_1799 stack, int tintIndex) {
        class_326 provider = providers.get(stack.method_7909());
        return provider == null ? -1 : provider.getColor(stack, tintIndex);
    }
}
