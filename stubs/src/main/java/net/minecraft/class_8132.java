package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the game's ThreePartsLayoutWidget (its footer part: the screen's bottom rows). */
public class class_8132 {
    private final class_437 screen;
    private final List<class_8021> footer = new ArrayList<>();
    private int footerHeight = 33;

    public class_8132(class_437 screen) {
        this.screen = screen;
    }

    public <T extends class_8021> T method_48996(T widget) {
        footer.add(widget);
        return widget;
    }

    public void method_48991(int footerHeight) {
        this.footerHeight = footerHeight;
    }

    public void forEachChild(Consumer<class_339> consumer) {
        for (class_8021 widget : footer) widget.method_48206(consumer);
    }

    /** Centres each footer widget in the bottom footerHeight rows of the screen. */
    public void refreshPositions() {
        int top = screen.field_22790 - footerHeight;
        for (class_8021 widget : footer) {
            widget.method_46421((screen.field_22789 - widget.method_25368()) / 2);
            widget.method_46419(top + (footerHeight - widget.method_25364()) / 2);
            if (widget instanceof class_8667 layout) layout.refreshPositions();
        }
    }
}
