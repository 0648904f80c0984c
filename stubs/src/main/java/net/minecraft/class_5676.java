package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** Stand-in for the game's CyclingButtonWidget: each press moves to the next value. */
public class class_5676<T> extends class_4264 {
    private final class_2561 optionText;
    private final List<T> values;
    private final Function<T, class_2561> valueToText;
    private final class_7172.class_7277<T> tooltipFactory;
    private final class_5679<T> callback;
    private final boolean omitKeyText;
    private int index;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, List<T> values,
                       Function<T, class_2561> valueToText, class_7172.class_7277<T> tooltipFactory,
                       class_5679<T> callback, boolean omitKeyText, int index, T value) {
        super(x, y, width, height, class_2561.method_43473());
        this.optionText = optionText;
        this.values = values;
        this.valueToText = valueToText;
        this.tooltipFactory = tooltipFactory;
        this.callback = callback;
        this.omitKeyText = omitKeyText;
        this.index = index;
        show(value);
    }

    public static class_5677<Boolean> method_32613(boolean initialValue) {
        return new class_5677<Boolean>(value -> value ? class_5244.ON : class_5244.OFF)
                .method_32624(Boolean.TRUE, Boolean.FALSE).method_32619(initialValue);
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueToText) {
        return new class_5677<>(valueToText);
    }

    /** Shift-press goes back one value. */
    @Override
    public void method_25306() {
        index = Math.floorMod(index + (class_437.method_25442() ? -1 : 1), values.size());
        show(values.get(index));
        callback.onValueChange(this, value);
    }

    public void method_32605(T value) {
        int i = values.indexOf(value);
        if (i != -1) index = i;
        show(value);
    }

    /** "option: value", or the value alone when the key text is omitted. */
    private void show(T value) {
        this.value = value;
        class_2561 valueText = valueToText.apply(value);
        // The label is one literal joined with ": ", so the styles of both texts are lost; the
        // game builds it from the option and value texts through a translatable generic-option
        // text instead.
        method_25355(omitKeyText ? valueText
                : class_2561.method_43470(optionText.getString() + ": " + valueText.getString()));
        method_47400(tooltipFactory == null ? null : tooltipFactory.apply(value));
    }

    /** Stand-in for the game's CyclingButtonWidget.UpdateCallback. */
    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    /** Stand-in for the game's CyclingButtonWidget.Builder. */
    public static class class_5677<T> {
        private final Function<T, class_2561> valueToText;
        private List<T> values = List.of();
        private T value;
        private int initialIndex;
        private class_7172.class_7277<T> tooltipFactory;
        private boolean omitKeyText;

        class_5677(Function<T, class_2561> valueToText) {
            this.valueToText = valueToText;
        }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = Arrays.asList(values);
            return this;
        }

        public class_5677<T> method_32619(T value) {
            this.value = value;
            int i = values.indexOf(value);
            if (i != -1) initialIndex = i;
            return this;
        }

        public class_5677<T> method_32618(class_7172.class_7277<T> tooltipFactory) {
            this.tooltipFactory = tooltipFactory;
            return this;
        }

        public class_5677<T> method_32616() {
            omitKeyText = true;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText,
                                          class_5679<T> callback) {
            if (values.isEmpty()) throw new IllegalStateException("No values for cycle button");
            T initial = value == null ? values.get(0) : value;
            return new class_5676<>(x, y, width, height, optionText, values, valueToText, tooltipFactory,
                    callback, omitKeyText, initialIndex, initial);
        }
    }
}
