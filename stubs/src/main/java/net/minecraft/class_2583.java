package net.minecraft;

/** Stand-in for the game's Style: colour, modifiers and click/hover events of a text (immutable). */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);  // EMPTY

    private final class_124 color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final class_2558 clickEvent;
    private final class_2568 hoverEvent;

    private class_2583(class_124 color, Boolean bold, Boolean italic, Boolean underlined,
            class_2558 clickEvent, class_2568 hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    /** withColor(Formatting) */
    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, bold, italic, underlined, clickEvent, hoverEvent);
    }

    /** withUnderline */
    public class_2583 method_30938(boolean underlined) {
        return new class_2583(color, bold, italic, underlined, clickEvent, hoverEvent);
    }

    /** withClickEvent */
    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, bold, italic, underlined, clickEvent, hoverEvent);
    }

    /** withHoverEvent */
    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(color, bold, italic, underlined, clickEvent, hoverEvent);
    }

    /** withFormatting: a colour replaces the colour, a modifier switches itself on. */
    public class_2583 method_27706(class_124 formatting) {
        // Only bold, italic and underline are handled as modifiers here; any other formatting,
        // including the remaining modifiers and reset, falls to default and is stored as the
        // colour, whereas the game's Style switches those modifiers on and gives the empty style
        // for reset.
        return switch (formatting) {
            case field_1067 -> new class_2583(color, true, italic, underlined, clickEvent, hoverEvent);
            case field_1056 -> new class_2583(color, bold, true, underlined, clickEvent, hoverEvent);
            case field_1073 -> method_30938(true);
            default -> method_10977(formatting);
        };
    }

    /** withParent: what this style leaves unset comes from {@code parent}. */
    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                clickEvent != null ? clickEvent : parent.clickEvent, hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", clickEvent=" + clickEvent + ", hoverEvent=" + hoverEvent + "}";
    }
}
