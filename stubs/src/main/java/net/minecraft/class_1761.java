package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for the game's ItemGroup (creative tab): name, icon, and the display stacks
 * its entry collector gives on the last update (class_7706.standin$updateDisplayContext).
 */
public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private class_1799 icon;
    private List<class_1799> displayStacks = List.of();

    private class_1761(class_7913 builder) {
        this.displayName = builder.displayName;
        this.iconSupplier = builder.icon;
        this.entryCollector = builder.entries;
    }

    /** create(row, column): a builder. */
    public static class_7913 method_47307(class_7915 row, int column) {
        return new class_7913(row, column);
    }

    public class_2561 method_7737() {
        return displayName;
    }

    public class_1799 method_7747() {
        if (icon == null) icon = iconSupplier.get();
        return icon;
    }

    /** getDisplayStacks: what the tab itself lists. */
    public Collection<class_1799> method_47313() {
        return displayStacks;
    }

    /** updateEntries: runs the entry collector for the context. */
    public void method_47306(class_8128 context) {
        List<class_1799> parent = new ArrayList<>();
        entryCollector.method_47325(context, (stack, visibility) -> {
            if (stack.method_7947() != 1) throw new IllegalArgumentException("Stack size must be exactly 1");
            // The stand-in has no search tab: search-only stacks are not listed anywhere.
            if (visibility == class_7705.field_40193) return;
            for (class_1799 s : parent)
                if (class_1799.method_31577(s, stack))
                    throw new IllegalStateException("Duplicate stack in tab " + displayName.getString() + ": " + stack);
            parent.add(stack);
        });
        displayStacks = List.copyOf(parent);
    }

    /** Stand-in for the game's ItemGroup.StackVisibility. */
    public static enum class_7705 {
        /**
         * The game has a third visibility, parent tab only, which is missing here.
         */
        field_40191,
        field_40193
    }

    /** Stand-in for the game's ItemGroup.Row. */
    public static enum class_7915 {
        field_41050
    }

    /** Stand-in for the game's ItemGroup.DisplayContext (enabled features, operator items shown). */
    public record class_8128(class_7699 enabledFeatures, boolean hasPermissions) {
    }

    /** Stand-in for the game's ItemGroup.Entries. */
    @FunctionalInterface
    public static interface class_7704 {
        /**
         * Only this method exists; the game's Entries also has default add methods for an item or
         * a collection of stacks.
         */
        void method_45417(class_1799 stack, class_7705 visibility);
    }

    /** Stand-in for the game's ItemGroup.EntryCollector. */
    @FunctionalInterface
    public static interface class_7914 {
        void method_47325(class_8128 context, class_7704 entries);
    }

    /** Stand-in for the game's ItemGroup.Builder. */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entries = (context, e) -> {};

        /** The tab's place in the game's tab rows; the stand-in lists tabs in registry order. */
        public class_7913(class_7915 row, int column) {
        }

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(class_7914 entries) {
            this.entries = entries;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(this);
        }
    }
}
