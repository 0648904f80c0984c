package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for the game's EditBoxWidget (a scrollable multi-line text box). */
public class class_7529 extends class_339 {
    private static final class_8666 TEXTURES = new class_8666(class_2960.method_60656("widget/text_field"),
            class_2960.method_60656("widget/text_field_highlighted"));

    private final class_327 font;
    private final class_2561 placeholder;
    protected final class_7530 field_39509;
    private double scrollY;

    public class_7529(class_327 font, int x, int y, int width, int height, class_2561 placeholder, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
        this.placeholder = placeholder;
        this.field_39509 = new class_7530(width - 8);
    }

    /**
     * The limit only caps the text; the game's box also shows a used and maximum character count
     * beneath itself.
     */
    public void method_44402(int maxLength) {
        field_39509.setMaxLength(maxLength);
    }

    public void method_44401(Consumer<String> listener) {
        field_39509.setChangeListener(listener);
    }

    public void method_44400(String text) {
        field_39509.setText(text);
    }

    /**
     * No mouse click is handled, so clicking does not move the cursor, unlike the game's box.
     */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !method_25370() || chr < ' ' || chr == 127 || chr == '§') return false;
        field_39509.replaceSelection(String.valueOf(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return field_22764 && method_25370() && field_39509.handleSpecialKey(keyCode);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (!field_22764) return false;
        int max = Math.max(0, field_39509.lineCount() * font.field_2000 - (field_22759 - method_44385()));
        scrollY = Math.max(0, Math.min(max, scrollY - vertical * font.field_2000 / 2.0));
        return true;
    }

    protected int method_44381() {
        return 4;
    }

    protected int method_44385() {
        return method_44381() * 2;
    }

    /** Whether a content row [top, bottom) shows inside the box at the current scroll. */
    protected boolean method_44383(int top, int bottom) {
        return bottom - scrollY >= method_46427() && top - scrollY <= method_46427() + field_22759;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_44386(context);
        context.method_44379(method_46426() + 1, method_46427() + 1,
                method_46426() + field_22758 - 1, method_46427() + field_22759 - 1);
        context.method_51448().method_22903();
        context.method_51448().method_46416(0.0F, (float) -scrollY, 0.0F);
        method_44389(context, mouseX, mouseY, delta);
        context.method_51448().method_22909();
        context.method_44380();
        method_44384(context);
    }

    /** The box's background. */
    protected void method_44386(class_332 context) {
        context.method_52706(TEXTURES.method_52729(field_22763, method_25370()), method_46426(), method_46427(),
                field_22758, field_22759);
    }

    /** The scrollbar, when the text is taller than the box. */
    protected void method_44384(class_332 context) {
        int content = field_39509.lineCount() * font.field_2000;
        int inner = field_22759 - method_44385();
        if (content <= inner) return;
        int barH = Math.max(8, inner * inner / content);
        int barY = method_46427() + (int) (scrollY * (field_22759 - barH) / (content - inner));
        int barX = method_46426() + field_22758 - 2;
        context.method_25294(barX, barY, barX + 2, barY + barH, 0xFFC0C0C0);
    }

    /** The text lines, or the placeholder while empty and unfocused. */
    protected void method_44389(class_332 context, int mouseX, int mouseY, float delta) {
        String text = field_39509.method_44421();
        int x = method_46426() + method_44381();
        int y = method_46427() + method_44381();
        if (text.isEmpty() && !method_25370()) {
            context.method_51440(font, placeholder, x, y, field_22758 - method_44385(), 0xCCE0E0E0);
            return;
        }
        // Only the lines are drawn, with no cursor or selection highlight as the game's box shows.
        for (class_7530.class_7531 line : field_39509.method_44434()) {
            context.method_51433(font, text.substring(line.comp_862(), line.comp_863()), x, y, 0xFFE0E0E0, true);
            y += font.field_2000;
        }
    }
}
