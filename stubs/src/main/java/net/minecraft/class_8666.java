package net.minecraft;

/** Stand-in for the game's ButtonTextures. */
public class class_8666 {
    private final class_2960 enabled;
    private final class_2960 disabled;
    private final class_2960 enabledFocused;
    private final class_2960 disabledFocused;

    public class_8666(class_2960 unfocused, class_2960 focused) {
        this(unfocused, unfocused, focused, focused);
    }

    public class_8666(class_2960 enabled, class_2960 disabled, class_2960 enabledFocused, class_2960 disabledFocused) {
        this.enabled = enabled;
        this.disabled = disabled;
        this.enabledFocused = enabledFocused;
        this.disabledFocused = disabledFocused;
    }

    public class_2960 method_52729(boolean enabled, boolean focused) {
        return enabled ? (focused ? enabledFocused : this.enabled) : (focused ? disabledFocused : disabled);
    }
}
