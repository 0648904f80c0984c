package net.minecraft;

import java.util.List;

/** Stand-in for the game's Tooltip. */
public class class_7919 {
    private final class_2561 content;

    private class_7919(class_2561 content) {
        this.content = content;
    }

    public static class_7919 method_47407(class_2561 content) {
        return new class_7919(content);
    }

    /** The content wrapped as the game wraps tooltips (170 wide). */
    List<class_5481> lines() {
        return class_310.method_1551().field_1772.method_1728(content, 170);
    }
}
