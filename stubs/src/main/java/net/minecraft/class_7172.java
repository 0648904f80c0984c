package net.minecraft;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

/** Stand-in for the game's SimpleOption: a value with its cycling widget (on/off options). */
public final class class_7172<T> {
    private final class_2561 text;
    private final class_7277<T> tooltipFactory;
    private final List<T> values;
    private final Function<T, class_2561> valueText;
    private final Consumer<T> changeCallback;
    private T value;

    private class_7172(String key, class_7277<T> tooltipFactory, List<T> values, Function<T, class_2561> valueText,
                       T defaultValue, Consumer<T> changeCallback) {
        this.text = class_2561.method_43471(key);
        this.tooltipFactory = tooltipFactory;
        this.values = values;
        this.valueText = valueText;
        this.value = defaultValue;
        this.changeCallback = changeCallback;
    }

    public static class_7172<Boolean> method_41750(String key, class_7277<Boolean> tooltipFactory,
                                                  boolean defaultValue, Consumer<Boolean> changeCallback) {
        return new class_7172<>(key, tooltipFactory, List.of(true, false),
                value -> value ? class_5244.ON : class_5244.OFF, defaultValue, changeCallback);
    }

    public static <T> class_7277<T> method_42717(class_2561 text) {
        return value -> class_7919.method_47407(text);
    }

    public T method_41753() {
        return value;
    }

    /** A changed value is kept and handed to the change callback. */
    public void method_41748(T value) {
        // The game also validates the value and, before the client is running, stores it without
        // calling back; here any changed value is kept and reported.
        if (!Objects.equals(this.value, value)) {
            this.value = value;
            changeCallback.accept(value);
        }
    }

    public class_339 method_18520(class_315 options, int x, int y, int width) {
        return new class_5676.class_5677<>(valueText).method_32624(toArray()).method_32618(tooltipFactory)
                .method_32619(value).method_32617(x, y, width, 20, text, (button, v) -> method_41748(v));
    }

    @SuppressWarnings("unchecked")
    private T[] toArray() {
        return (T[]) values.toArray();
    }

    /** Stand-in for the game's SimpleOption.TooltipFactory. */
    public interface class_7277<T> {
        class_7919 apply(T value);
    }
}
