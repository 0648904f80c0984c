/*
 * Edits a chalkboard's text and, for world builders, its lock flag, then sends both to the server
 * when the screen goes away. The constructor copies size, text and lock from the client-side block
 * entity, and init sizes the text box from the same textWidth and line count the renderer uses.
 * The change listener rejects edits that would wrap past the board's line limit. Closing and
 * removal both call save, and a flag makes sure only the first call sends a packet.
 */
package edu.elrotor.client;

import edu.elrotor.block.ChalkboardBlock;
import edu.elrotor.block.ChalkboardBlockEntity;
import edu.elrotor.block.ChalkboardEdit;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2877;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5676;
import net.minecraft.class_7529;

/**
 * Chalkboard text editor: a bounded text box of the exact render dimensions + a Lock
 * toggle (only for world builders).
 * Saved once when closing.
 */
public class ChalkboardScreen extends class_437 {

    private static final int PANEL_BG = 0xFF313131;
    private static final int PANEL_EDGE = 0xFF1E1E1E;
    private static final int LABEL = 0xFFFFFFFF;
    private static final int LABEL_DIM = 0xFFC0C0C0;
    private static final int CHALK = 0xFFF0F0EC;

    private final class_2338 pos;
    private final ChalkboardBlock.Size size;
    private final boolean builder;

    private String text;
    private boolean locked;
    private boolean saved;

    private class_7529 box;
    private int panelX, panelY, panelW, panelH, boxX, boxY, boxW, boxH;

    public ChalkboardScreen(class_2338 pos) {
        super(class_2561.method_43471("chalkboardScreen.header"));
        this.pos = pos;
        class_310 mc = class_310.method_1551();
        // Without a world or block entity, the screen falls back to a slate with empty, unlocked
        // text.
        ChalkboardBlockEntity entity = mc.field_1687 == null ? null : ChalkboardBlock.entity(mc.field_1687, pos);
        this.size = entity == null ? ChalkboardBlock.Size.SLATE : entity.size();
        this.text = entity == null ? "" : entity.getText();
        this.locked = entity != null && entity.isLocked();
        this.builder = mc.field_1724 != null && ChalkboardBlock.isWorldBuilder(mc.field_1724);
    }

    private class_2561 boardName() {
        return class_2561.method_43471("block.edu." + size.name);
    }

    @Override
    protected void method_25426() {
        // Eight pixels are added to the box width and taken off again in lineCount, so the wrap
        // width equals the renderer's textWidth. Example: textWidth 60 gives boxW 68 and a panel
        // width of max(88, 120) = 120.
        boxW = size.textWidth + 8;
        boxH = size.lines * field_22793.field_2000 + 8;
        panelW = Math.max(boxW + 20, 120);
        // The panel height is the 22-pixel title band, the box, an 8-pixel gap, and 30 more pixels
        // for the lock toggle row (2 without it).
        panelH = 22 + boxH + 8 + (builder ? 30 : 2);
        panelX = (field_22789 - panelW) / 2;
        panelY = (field_22790 - panelH) / 2;
        boxX = panelX + (panelW - boxW) / 2;
        boxY = panelY + 22;

        box = new StyledTextBox(field_22793, boxX, boxY, boxW, boxH, class_2561.method_43473(), field_22785,
                CHALK, true, true);
        box.method_44402(ChalkboardBlockEntity.MAX_LENGTH);
        box.method_44400(text);
        // An edit that still fits becomes the stored text. An edit that adds a row past size.lines
        // resets the box to the last accepted text, and no reset happens when the value already
        // equals it.
        box.method_44401(value -> {
            if (lineCount(value) <= size.lines) text = value;
            else if (!value.equals(text)) box.method_44400(text);   // reject the line being added
        });
        method_37063(box);

        if (builder) {
            int bw = Math.min(150, panelW - 16);
            method_37063(class_5676.method_32613(locked)
                    .method_32617(panelX + (panelW - bw) / 2, boxY + boxH + 6, bw, 20,
                            class_2561.method_43471("chalkboardScreen.lock"),
                            (b, value) -> locked = value));
        }
        method_48265(box);
    }

    /** Number of lines in the new text (how Minecraft will wrap it), to stop adding off the edge. */
    private int lineCount(String value) {
        // An empty text, or one ending in a newline, counts one more line. This matches the
        // renderer's wrap, where split with -1 keeps the empty final paragraph as a row.
        int lines = field_22793.method_27527().method_27498(value, boxW - 8, class_2583.field_24360).size();
        return lines + (value.isEmpty() || value.endsWith("\n") ? 1 : 0);
    }

    private boolean overClose(double mouseX, double mouseY) {
        // These coordinates must stay in step with closeX and closeY in the render method; the hit
        // area extends 2 pixels around the glyph.
        int x = panelX + panelW - 13;
        int y = panelY + 4;
        return mouseX >= x - 2 && mouseX < x + 9 && mouseY >= y - 2 && mouseY < y + 10;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && overClose(mouseX, mouseY)) {
            method_25419();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25420(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        super.method_25420(gfx, mouseX, mouseY, partialTick);
        gfx.method_25294(panelX - 1, panelY - 1, panelX + panelW + 1, panelY + panelH + 1, PANEL_EDGE);
        gfx.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, PANEL_BG);
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        GuiCompat.blend();
        super.method_25394(gfx, mouseX, mouseY, partialTick);   // background and widgets (text box/lock)
        class_2561 title = boardName();
        gfx.method_27534(field_22793, title, field_22789 / 2, panelY + 7, LABEL);
        // ×: close (saves the text and lock via onClose)
        int closeX = panelX + panelW - 13;
        int closeY = panelY + 4;
        boolean hovered = overClose(mouseX, mouseY);
        gfx.method_51433(field_22793, "×", closeX, closeY, hovered ? LABEL : LABEL_DIM, true);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** Esc/X: saves the text and the lock. */
    @Override
    public void method_25419() {
        save();
        super.method_25419();
    }

    @Override
    public void method_25432() {
        save();   // a screen switch also saves and does not lose the text
        super.method_25432();
    }

    /** Sends the text + lock to the server once. */
    private void save() {
        // Both close and removal call save, so the flag ensures the text and lock are sent once;
        // it is set even when no connection exists.
        if (saved) return;
        saved = true;
        class_310 mc = class_310.method_1551();
        if (mc.method_1562() == null) return;
        // ChalkboardEdit.encode packs text and lock into the four strings the packet carries; the
        // true argument and this layout are what the server side reads.
        String[] lines = ChalkboardEdit.encode(text, locked);
        mc.method_1562().method_52787(new class_2877(pos, true, lines[0], lines[1], lines[2], lines[3]));
    }
}
