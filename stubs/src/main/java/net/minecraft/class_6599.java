package net.minecraft;

/** Stand-in for the game's KeybindsScreen: the title and its footer (no key list). */
public class class_6599 extends class_437 {
    private final class_437 parent;
    private class_8132 layout;

    public class_6599(class_437 parent) {
        super(class_2561.method_43471("controls.keybinds.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        layout = new class_8132(this);
        method_31387();
        layout.forEachChild(this::method_37063);
        layout.refreshPositions();
    }

    protected void method_31387() {
        class_8667 footer = layout.method_48996(class_8667.method_52742().method_52735(8));
        // Only a done button; the game's footer also has a button that resets every key binding.
        footer.method_52736(class_4185.method_46430(class_5244.field_24334, b -> method_25419()).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
