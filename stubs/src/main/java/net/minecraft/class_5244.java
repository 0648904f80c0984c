package net.minecraft;

/** Stand-in for the game's ScreenTexts. */
public class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
    public static final class_2561 field_24339 = class_2561.method_43471("gui.back");
    /**
     * Package-private here, while the game's ON, OFF and CANCEL are public.
     */
    static final class_2561 ON = class_2561.method_43471("options.on");
    static final class_2561 OFF = class_2561.method_43471("options.off");
    static final class_2561 CANCEL = class_2561.method_43471("gui.cancel");
}
