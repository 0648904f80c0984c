package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for the game's Widget. */
public interface class_8021 {
    void method_46421(int x);

    void method_46419(int y);

    int method_25368();

    int method_25364();

    /** Each clickable widget in this widget (itself, or a layout's children). */
    void method_48206(Consumer<class_339> consumer);
}
