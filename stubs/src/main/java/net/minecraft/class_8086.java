package net.minecraft;

/** Stand-in for the game's GridScreenTab: a titled tab holding a grid of widgets. */
public class class_8086 {
    private final class_2561 title;
    /**
     * The game's tab also positions this grid and passes its widgets on; here callers must do
     * both.
     */
    protected final class_7845 field_42139 = new class_7845();

    public class_8086(class_2561 title) {
        this.title = title;
    }

    public class_2561 method_48610() {
        return title;
    }
}
