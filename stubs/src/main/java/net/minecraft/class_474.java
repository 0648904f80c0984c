package net.minecraft;

/** Stand-in for the game's PageTurnWidget. */
public class class_474 extends class_4185 {
    private final boolean forward;
    private final boolean playPageSound;

    public class_474(int x, int y, boolean isNextPageButton, class_4185.class_4241 action, boolean playPageSound) {
        super(x, y, 23, 13, class_2561.method_43473(), action, field_40754);
        this.forward = isNextPageButton;
        this.playPageSound = playPageSound;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        String sprite = "widget/page_" + (forward ? "forward" : "backward") + (method_25367() ? "_highlighted" : "");
        context.method_52706(class_2960.method_60656(sprite), method_46426(), method_46427(), 23, 13);
    }

    @Override
    public void method_25354() {
        if (playPageSound) {
            class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_17481, 1.0F));
        }
    }
}
