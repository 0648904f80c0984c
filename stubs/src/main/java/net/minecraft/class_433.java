package net.minecraft;

/** Stand-in for the game's GameMenuScreen (the pause screen Escape opens): its title and Options. */
public class class_433 extends class_437 {

    /**
     * showMenu is ignored here, so the Options button is always added; the game adds no buttons
     * when it is false.
     */
    public class_433(boolean showMenu) {
        super(class_2561.method_43471("menu.game"));
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.options"),
                b -> field_22787.method_1507(new class_429(this, field_22787.field_1690)))
                .method_46434(field_22789 / 2 - 102, field_22790 / 4 + 72, 98, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 40, 0xFFFFFFFF);
    }
}
