/*
 * Shows one photo item on a centred W by H paper frame. The background pass draws the frame and,
 * if the stack has image bytes, the picture registered under "item/" plus its id. The main pass
 * then draws up to four caption lines beneath it. A close button in the frame's top-right corner
 * calls method_25419.
 */
package edu.elrotor.client.photo;

import edu.elrotor.client.GuiCompat;
import edu.elrotor.photo.Photos;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

/** A photo item shown enlarged on the portfolio's paper, with its caption. */
public class PhotoViewScreen extends class_437 {

    /**
     * The frame's size; each method recomputes the centred origin from field_22789 and field_22790
     * rather than storing it.
     */
    private static final int W = 240, H = 200;

    private final class_1799 stack;

    public PhotoViewScreen(class_1799 stack) {
        super(class_2561.method_43471("item.edu.photo"));
        this.stack = stack.method_7972();
    }

    @Override
    protected void method_25426() {
        int originX = (field_22789 - W) / 2;
        int originY = (field_22790 - H) / 2;
        method_37063(new PortfolioScreen.IconButton(originX + W - 16, originY + 2,
                14, 14, "close_button_default", "close_button_hover",
                "close_button_pressed", 15, 15, class_2561.method_43471("gui.done"), this::method_25419));
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25420(graphics, mouseX, mouseY, partialTick);
        int originX = (field_22789 - W) / 2;
        int originY = (field_22790 - H) / 2;
        PortfolioScreen.frame(graphics, originX, originY, W, H);
        // When Photos.image is empty, texture stays null and only the frame is drawn.
        class_2960 texture = Photos.image(stack)
                .map(bytes -> PortfolioStore.register("item/" + Photos.id(stack), bytes))
                .orElse(null);
        if (texture != null) {
            PortfolioScreen.picture(graphics, texture, originX + 20, originY + 20, 200, 130, true);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        GuiCompat.blend();
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        int originX = (field_22789 - W) / 2;
        int originY = (field_22790 - H) / 2;
        int textY = originY + H - 46;
        // Wrapped to 200 pixels, the same width as the picture, and cut to four lines so it stays
        // inside the frame.
        List<class_5481> lines = field_22793.method_1728(
                class_5348.method_29430(Photos.caption(stack)), 200);
        for (int i = 0; i < lines.size() && i < 4; i++) {
            graphics.method_35719(field_22793, lines.get(i), originX + W / 2,
                    textY + i * 10, 0xFFBBA286);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
