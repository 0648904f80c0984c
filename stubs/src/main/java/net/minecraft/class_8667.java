package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the game's DirectionalLayoutWidget: children in a column or a row. */
public class class_8667 implements class_8021 {
    private final boolean horizontal;
    private final List<class_8021> children = new ArrayList<>();
    private final List<class_7847> positioners = new ArrayList<>();
    private int spacing;
    private int x;
    private int y;

    private class_8667(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public static class_8667 method_52741() {
        return new class_8667(false);
    }

    public static class_8667 method_52742() {
        return new class_8667(true);
    }

    public class_8667 method_52735(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public <T extends class_8021> T method_52738(T widget, Consumer<class_7847> positioner) {
        class_7847 p = class_7847.create();
        positioner.accept(p);
        children.add(widget);
        positioners.add(p);
        return widget;
    }

    public <T extends class_8021> T method_52736(T widget) {
        return method_52738(widget, p -> {});
    }

    /**
     * Places the children from (x, y) one after the other (below, or to the right); in a column
     * each is aligned across the widest child's width.
     */
    public void refreshPositions() {
        int width = method_25368();
        int pos = horizontal ? x : y;
        for (int i = 0; i < children.size(); i++) {
            class_8021 child = children.get(i);
            if (horizontal) {
                child.method_46421(pos);
                // Every child of a row is placed at the row's top here; the game's layout aligns
                // each child vertically by its positioner.
                child.method_46419(y);
                pos += child.method_25368() + spacing;
            } else {
                child.method_46421(x + Math.round((width - child.method_25368()) * positioners.get(i).alignX()));
                child.method_46419(pos);
                pos += child.method_25364() + spacing;
            }
            if (child instanceof class_8667 layout) layout.refreshPositions();
        }
    }

    @Override
    public void method_46421(int x) {
        this.x = x;
    }

    @Override
    public void method_46419(int y) {
        this.y = y;
    }

    @Override
    public int method_25368() {
        return extent(true);
    }

    @Override
    public int method_25364() {
        return extent(false);
    }

    /** The sum along the direction (with spacing), the largest child across it. */
    private int extent(boolean width) {
        int size = 0;
        for (class_8021 child : children) {
            int s = width ? child.method_25368() : child.method_25364();
            size = width == horizontal ? size + s : Math.max(size, s);
        }
        return width == horizontal ? size + Math.max(0, children.size() - 1) * spacing : size;
    }

    @Override
    public void method_48206(Consumer<class_339> consumer) {
        for (class_8021 child : children) child.method_48206(consumer);
    }
}
