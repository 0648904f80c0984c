package net.minecraft;

/** Stand-in for the game's StatusEffects: the ones the mod's medicines cure. */
public class class_1294 {
    /**
     * Only these four exist here; the game registers every effect.
     */
    public static final class_6880<class_1291> field_5916 = register("nausea");
    public static final class_6880<class_1291> field_5919 = register("blindness");
    public static final class_6880<class_1291> field_5911 = register("weakness");
    public static final class_6880<class_1291> field_5899 = register("poison");

    private static class_6880<class_1291> register(String id) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(id), new class_1291());
    }
}
