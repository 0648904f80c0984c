package net.minecraft;

/** Stand-in for the game's ControlsOptionsScreen: its title and Key Binds. */
public class class_458 extends class_437 {
    private final class_437 parent;

    public class_458(class_437 parent, class_315 options) {
        super(class_2561.method_43471("controls.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Only Key Binds is added here; the game's screen also has Mouse Settings and a Done
        // button.
        method_37063(class_4185.method_46430(class_2561.method_43471("controls.keybinds"),
                b -> field_22787.method_1507(new class_6599(this)))
                .method_46434(field_22789 / 2 + 5, 42, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
