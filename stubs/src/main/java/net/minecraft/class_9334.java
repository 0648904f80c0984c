package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** Stand-in for the game's DataComponentTypes: the stack components the mod and the stand-in use. */
public class class_9334 {
    /** Saved component types by id, for reading stacks back from NBT. */
    static final Map<String, class_9331<?>> BY_ID = new LinkedHashMap<>();

    public static final class_9331<class_9279> field_49628 = type("custom_data", c -> c.method_57461(), n -> class_9279.method_57456((class_2487) n));
    public static final class_9331<class_2561> field_49631 = type("custom_name", class_2561::getString, n -> class_2561.method_43470((String) n));
    public static final class_9331<class_9280> field_49637 = type("custom_model_data", class_9280::comp_2382, n -> new class_9280((Integer) n));
    public static final class_9331<class_9282> field_49644 = type("dyed_color", c -> {
        class_2487 t = new class_2487();
        t.method_10569("rgb", c.comp_2384());
        t.method_10556("show_in_tooltip", c.comp_2385());
        return t;
    }, n -> new class_9282(((class_2487) n).method_10550("rgb"), ((class_2487) n).method_10577("show_in_tooltip")));
    public static final class_9331<class_1844> field_49651 = type("potion_contents", class_1844::standin$potionId, n -> class_1844.standin$ofId((String) n));
    /**
     * A null conversion keeps a type out of BY_ID, which the stub uses to read stacks back from
     * NBT; in the game, food, max stack size, max damage and charged projectiles all have codecs
     * and are saved.
     */
    public static final class_9331<class_4174> field_50075 = type("food", null, null);
    /** Stand-in's own (the game's MAX_STACK_SIZE, MAX_DAMAGE, DAMAGE). */
    public static final class_9331<Integer> MAX_STACK_SIZE = type("max_stack_size", null, null);
    public static final class_9331<Integer> MAX_DAMAGE = type("max_damage", null, null);
    public static final class_9331<Integer> DAMAGE = type("damage", n -> n, n -> (Integer) n);
    /** Stand-in's own: the projectiles loaded in a crossbow (the game's CHARGED_PROJECTILES). */
    public static final class_9331<java.util.List<class_1799>> CHARGED_PROJECTILES = type("charged_projectiles", null, null);

    private static <T> class_9331<T> type(String id, Function<T, Object> toNbt, Function<Object, T> fromNbt) {
        class_9331<T> type = new class_9331<>("minecraft:" + id, toNbt, fromNbt);
        if (toNbt != null) BY_ID.put(type.id(), type);
        return type;
    }
}
