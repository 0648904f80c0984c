package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's Screen. */
public abstract class class_437 implements class_4068 {
    /** Whether shift is held, for shift-clicks (the harness sets it around a click). */
    public static boolean shiftDown;

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    /** The widgets receiving input (all are drawn too), in the order they were added. */
    public final List<class_339> children = new ArrayList<>();
    private class_339 focused;
    private List<? extends class_5481> tooltip;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Opens or resizes: a fresh set of widgets from init(). */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_48265(class_339 child) {
        method_25395(child);
    }

    public void method_25395(class_339 child) {
        if (focused != null) focused.method_25365(false);
        focused = child;
        if (child != null) child.method_25365(true);
    }

    public void method_25393() {
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }

    public static boolean method_25442() {
        return shiftDown;
    }

    // ---- drawing ------------------------------------------------------------------------------

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 child : List.copyOf(children)) child.method_25394(context, mouseX, mouseY, delta);
    }

    /** The game blurs and darkens the world behind a screen; nothing is recorded for it. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** A frame: render, then the tooltip set during it. */
    public void method_47413(class_332 context, int mouseX, int mouseY, float delta) {
        tooltip = null;
        method_25394(context, mouseX, mouseY, delta);
        if (tooltip != null) context.method_51447(field_22793, tooltip, mouseX, mouseY);
    }

    public void method_47414(List<? extends class_5481> lines) {
        this.tooltip = lines;
    }

    public static List<class_2561> method_25408(class_310 client, class_1799 stack) {
        // The tooltip type is fixed here, whereas the game picks basic or advanced from the
        // advanced-tooltips option.
        return stack.method_7950(class_1792.class_9635.method_59528(client.field_1687), client.field_1724,
                class_1836.field_41070);
    }

    // ---- input: to the widgets, as the game's parent elements do -------------------------------

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                // The game's parent element also starts a drag when the left button clicks a
                // child; this screen keeps no drag state and handles no dragging.
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        for (class_339 child : List.copyOf(children)) {
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontal, vertical)) {
                return true;
            }
        }
        return false;
    }

    /** Escape closes (when allowed); other keys go to the focused widget. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // Unlike the game's screen, Tab and the arrow keys move no focus here: a key the focused
        // widget declines is simply refused.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
