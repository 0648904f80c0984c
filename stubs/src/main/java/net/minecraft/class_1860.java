package net.minecraft;

/** Stand-in for the game's Recipe. */
public interface class_1860<T extends class_9695> {
    boolean method_8115(T input, class_1937 world);

    class_1799 method_8116(T input, class_7225.class_7874 lookup);

    boolean method_8113(int width, int height);

    class_1799 method_8110(class_7225.class_7874 lookup);

    default class_2371<class_1856> method_8117() {
        return class_2371.method_10211();
    }

    default boolean method_8118() {
        return false;
    }

    default boolean method_49188() {
        return true;
    }

    default String method_8112() {
        return "";
    }

    /** The recipe book icon; the stand-in has no workstation item for vanilla recipes. */
    default class_1799 method_17447() {
        return class_1799.field_8037;
    }

    class_1865<?> method_8119();

    class_3956<?> method_17716();
}
