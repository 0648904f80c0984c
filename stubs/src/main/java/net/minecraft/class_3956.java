package net.minecraft;

/** Stand-in for the game's RecipeType. */
public interface class_3956<T extends class_1860<?>> {
    class_3956<class_1860<class_9694>> field_17545 = method_17726("crafting");

    static <T extends class_1860<?>> class_3956<T> method_17726(String id) {
        return class_2378.method_10230(class_7923.field_41188, class_2960.method_60656(id), new class_3956<T>() {
            @Override
            public String toString() {
                return id;
            }
        });
    }
}
