package net.minecraft;

/** Stand-in for the game's PressableWidget. */
public abstract class class_4264 extends class_339 {
    private static final class_8666 TEXTURES = new class_8666(class_2960.method_60656("widget/button"),
            class_2960.method_60656("widget/button_disabled"), class_2960.method_60656("widget/button_highlighted"),
            class_2960.method_60656("widget/button_disabled"));

    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    /** Enter, space and keypad enter press a focused button. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22763 || !field_22764 || keyCode != 257 && keyCode != 32 && keyCode != 335) return false;
        method_25354();
        method_25306();
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_52706(TEXTURES.method_52729(field_22763, method_25367()), method_46426(), method_46427(),
                field_22758, field_22759);
        // Text is always fully opaque here; the game ORs the widget's alpha into this colour.
        drawMessage(context, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
