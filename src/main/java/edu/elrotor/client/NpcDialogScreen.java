/*
 * Shows an NPC's dialog in a panel with its skin face, a scrollable speech bubble and a button for
 * each link or button action. The constructor reports the opening to the server, and
 * `method_25426` computes the panel geometry from the screen size and the button count. The
 * background and render methods then read that geometry. Link buttons open http or https addresses
 * on the client, while button actions and the open and close events go through `send`.
 * `method_25432` reports closing through the `closed` flag.
 */
package edu.elrotor.client;

import edu.elrotor.EduPermissions;
import edu.elrotor.entity.NpcEntity;
import edu.elrotor.entity.NpcNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2877;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

/**
 * The NPC dialog box: the skin head + a bubble holding the dialog, and below it
 * the server's link / button actions (url entries become a button that asks
 * before opening the page).
 */
public class NpcDialogScreen extends class_437 {

    static final int PANEL_BG = 0xF0313131;
    static final int PANEL_EDGE = 0xFF1E1E1E;
    static final int BUBBLE = 0xFFE6E6E6;
    static final int BUBBLE_TEXT = 0xFF303030;

    private static final int W = 320;

    private final NpcEntity npc;
    private final List<NpcEntity.NpcAction> actions;
    /**
     * The dialog text wrapped to the bubble width, rebuilt on every `method_25426` call.
     */
    private List<class_5481> lines = List.of();
    /**
     * Index of the first wrapped line shown in the bubble.
     */
    private int scroll;
    private int panelX;
    private int panelY;
    private int panelH;
    private int textX;
    private int textY;
    private int textW;
    private int textH;
    /**
     * Guards against sending more than one CLOSE message.
     */
    private boolean closed;

    public NpcDialogScreen(NpcEntity npc) {
        super(class_2561.method_43470(npc.getNpcName()));
        this.npc = npc;
        this.actions = npc.getActions();
        send(npc, NpcNetwork.OPEN);
    }

    /**
     * Needs at least one argument; missing second to fourth arguments are padded with empty
     * strings so the packet always carries four strings addressed at the NPC's position.
     */
    static void send(NpcEntity npc, String... args) {
        class_310 mc = class_310.method_1551();
        // Without a server connection nothing is sent.
        if (mc.method_1562() == null) {
            return;
        }
        String a0 = args[0];
        String a1 = args.length > 1 ? args[1] : "";
        String a2 = args.length > 2 ? args[2] : "";
        String a3 = args.length > 3 ? args[3] : "";
        mc.method_1562().method_52787(new class_2877(NpcNetwork.posFor(npc), true, a0, a1, a2, a3));
    }

    @Override
    protected void method_25426() {
        List<NpcEntity.NpcAction> buttons = new ArrayList<>();
        for (NpcEntity.NpcAction a : actions) {
            // Only link actions and actions in BUTTON mode get a button; other actions are left
            // out of the layout.
            if (a.url() || a.mode().equals(NpcEntity.NpcAction.BUTTON)) {
                buttons.add(a);
            }
        }
        // Buttons are laid out two per row, so three buttons give two rows and a panel height of
        // 24 + 70 + 12 + 48 + 8 = 162.
        int rows = (buttons.size() + 1) / 2;
        textW = W - 104;
        textH = 70;
        panelH = 24 + textH + 12 + rows * 24 + 8;
        panelX = (this.field_22789 - W) / 2;
        // Keeps the panel 30 pixels above the bottom edge but never closer than 4 pixels to the
        // top.
        panelY = Math.max(4, this.field_22790 - panelH - 30);
        textX = panelX + 88 + 6;
        textY = panelY + 24 + 4;
        lines = this.field_22793.method_1728(class_5348.method_29430(npc.getDialog()), textW - 8);

        // Two buttons share the inner width with a 6-pixel gap: (320 - 30) / 2 = 145 each.
        int btnW = (W - 24 - 6) / 2;
        for (int i = 0; i < buttons.size(); i++) {
            NpcEntity.NpcAction action = buttons.get(i);
            // Looks up the action's position in the full list, so the server receives the original
            // index, not the filtered one.
            int idx = actions.indexOf(action);
            int bx = panelX + 12 + (i % 2) * (btnW + 6);
            int by = panelY + 24 + textH + 12 + (i / 2) * 24;
            String label = action.name().isBlank()
                    ? (action.url() ? "Link" : "Button " + (i + 1))
                    : action.name();
            method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> {
                if (action.url()) {
                    String url = action.text().trim();
                    // Any other scheme is ignored, and the button then does nothing.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        class_407.method_49623(this, url);
                    }
                } else {
                    send(npc, NpcNetwork.BUTTON + idx);
                }
            }).method_46434(bx, by, btnW, 20).method_46431());
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("\u00d7"), b -> method_25419())
                .method_46434(panelX + W - 18, panelY + 4, 14, 14).method_46431());
        // world builders get an edit-dialog button
        if (class_310.method_1551().field_1724 != null
                && EduPermissions.isWorldBuilder(class_310.method_1551().field_1724)) {
            // Placed just left of the close button, which sits at W - 18.
            method_37063(class_4185.method_46430(class_2561.method_43471("npcscreen.editdialog"),
                            b -> class_310.method_1551().method_1507(new NpcEditScreen(npc)))
                    .method_46434(panelX + W - 18 - 4 - 70, panelY + 3, 70, 16).method_46431());
        }
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25420(g, mouseX, mouseY, partialTick);
        // panel
        g.method_25294(panelX - 1, panelY - 1, panelX + W + 1, panelY + panelH + 1, PANEL_EDGE);
        g.method_25294(panelX, panelY, panelX + W, panelY + panelH, PANEL_BG);
        // the head: backdrop and skin face
        g.method_25294(panelX + 8, panelY + 24, panelX + 8 + 72, panelY + 24 + textH, 0xFF8BB0D0);
        // At scale 6 the face is 48 by 48.
        drawFace(g, npc.getSkin(), panelX + 8 + 12, panelY + 24 + 5, 6);
        // speech bubble
        g.method_25294(textX, textY - 4, textX + textW, textY - 4 + textH, BUBBLE);
        g.method_25294(textX - 4, textY + 10, textX, textY + 18, BUBBLE); // bubble tail
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        GuiCompat.blend();
        super.method_25394(g, mouseX, mouseY, partialTick);
        g.method_51439(this.field_22793, field_22785, panelX + 8, panelY + 8, 0xFFFFFFFF, true);
        // With a font height of 9, (70 - 8) / 9 gives 6 visible lines.
        int visible = (textH - 8) / this.field_22793.field_2000;
        // Clips the text to the bubble so partly fitting lines are cut off.
        g.method_44379(textX, textY - 4, textX + textW, textY - 4 + textH);
        for (int i = 0; i < visible && i + scroll < lines.size(); i++) {
            g.method_51430(this.field_22793, lines.get(i + scroll), textX + 4,
                    textY + i * this.field_22793.field_2000, BUBBLE_TEXT, false);
        }
        g.method_44380();
    }

    @Override
    public boolean method_25401(double mx, double my, double sx, double sy) {
        int visible = (textH - 8) / this.field_22793.field_2000;
        // Scrolling up moves toward the first line; the result is clamped so the last page stays
        // full, for example 10 lines with 6 visible allow a scroll of 0 to 4.
        scroll = Math.max(0, Math.min(Math.max(0, lines.size() - visible), scroll - (int) Math.signum(sy)));
        return true;
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the dialog is open.
        return false;
    }

    @Override
    public void method_25432() {
        if (!closed) {
            closed = true;
            send(npc, NpcNetwork.CLOSE);
        }
        super.method_25432();
    }

    /** The face of a 64x64 skin drawn at the given scale. */
    static void drawFace(class_332 g, String skin, int x, int y, int scale) {
        class_2960 texture = NpcRenderer.skinTexture(skin);
        // Both draws sample an 8-by-8 region of the 64-by-64 skin: the face at (8, 8), then the
        // overlay layer at (40, 8) drawn over it.
        g.method_25293(texture, x, y, 8 * scale, 8 * scale, 8.0F, 8.0F, 8, 8, 64, 64); // the face
        g.method_25293(texture, x, y, 8 * scale, 8 * scale, 40.0F, 8.0F, 8, 8, 64, 64); // the hat
    }

    static class_327 font() {
        return class_310.method_1551().field_1772;
    }
}
