/*
 * Lets a player edit one NPC's name, skin, dialog and ordered action list on a panel with a basic
 * page and an advanced page, then sends all edits when the screen closes. The constructor copies
 * the NPC's values into mutable fields, and method_25426 builds widgets for whichever page the
 * advanced flag selects. Every widget listener writes back into those fields or into an Action
 * row. Buttons that change the page, pack or list update state and call method_41843 so the layout
 * is rebuilt from that state. Both closing paths call save, which freezes the rows and sends the
 * encoded chunks once.
 */
package edu.elrotor.client;

import edu.elrotor.entity.NpcEntity;
import edu.elrotor.entity.NpcEntity.NpcAction;
import edu.elrotor.entity.NpcNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5481;
import net.minecraft.class_5676;
import net.minecraft.class_7529;

/**
 * Editing screen for an npc with two pages. Basic edits appearance, nickname and dialog.
 * Advanced manages the ordered action list, a page at a time with arrows for the rest.
 *
 * <p>Everything is sent together when the screen closes.
 */
public class NpcEditScreen extends class_437 {
    /** One row of an advanced-page action list, editable in place. */
    private static final class Action {
        /**
         * Row kind; url picks the URL text box and hides the mode cycler. The fields are written
         * by the row's widget listeners, so values survive every re-layout, which recreates
         * widgets from these fields.
         */
        boolean url;
        String name;
        String mode;
        String text;

        Action(NpcAction action) {
            url = action.url();
            name = action.name();
            mode = action.mode();
            text = action.text();
        }

        /** The sendable copy; url actions always use the {@code button} mode. */
        NpcAction freeze() {
            return new NpcAction(url, name, url ? NpcAction.BUTTON : mode, text);
        }
    }

    /**
     * Panel width in pixels; every x position is an offset from panelX inside this width, e.g. the
     * close button at W - 18.
     */
    private static final int W = 340;

    private final NpcEntity npc;

    /**
     * Working copies of the NPC's values; nothing is sent back until save.
     */
    private String name;
    private String skin;
    private String dialog;
    private final List<Action> actions = new ArrayList<>();

    private boolean advanced;
    /**
     * Index of the skin pack shown in the grid.
     */
    private int pack;
    /**
     * Zero-based page of the action list; initAdvanced clamps it to the current page count.
     */
    private int page;
    /**
     * Set by the first save so a second close path sends nothing.
     */
    private boolean saved;

    /**
     * Panel geometry computed in method_25426 and shared by both render methods and the init
     * helpers.
     */
    private int panelX;
    private int panelY;
    private int panelH;

    public NpcEditScreen(NpcEntity npc) {
        super(class_2561.method_43471("npcscreen.basictitle"));
        this.npc = npc;
        this.name = npc.getNpcName();
        this.skin = npc.getSkin();
        this.dialog = npc.getDialog();
        for (NpcAction a : npc.getActions()) {
            actions.add(new Action(a));
        }
        // Opens the grid on the pack holding the current skin; if several packs hold it the last
        // wins, and if none does pack stays 0.
        for (int i = 0; i < NpcEntity.SKIN_PACKS.length; i++) {
            if (NpcEntity.skinsInPack(i).contains(skin)) {
                pack = i;
            }
        }
    }

    /** Actions per page in the advanced view, sized to the screen height. */
    private int perPage() {
        // Each action row is 62 px tall. Height 400 gives (400 - 120) / 62 = 4 rows; height 240
        // gives 1. Below 182 the division yields 0 or less and is clamped to 1, and more than 4 is
        // capped at 4.
        return Math.max(1, Math.min(4, (field_22790 - 120) / 62));
    }

    @Override
    protected void method_25426() {
        // With four rows the advanced panel is 70 + 4 * 62 = 318 px tall; the basic panel is
        // always 200. panelY never goes below 4, so a panel taller than the screen keeps its top
        // visible.
        panelH = advanced ? 70 + perPage() * 62 : 200;
        panelX = (field_22789 - W) / 2;
        panelY = Math.max(4, (field_22790 - panelH) / 2);
        if (advanced) {
            initAdvanced();
        } else {
            initBasic();
        }
        // Close button in the top right corner.
        method_37063(class_4185.method_46430(class_2561.method_43470("×"), b -> method_25419())
                .method_46434(panelX + W - 18, panelY + 4, 14, 14).method_46431());
    }

    private void initBasic() {
        int px = panelX;
        int py = panelY;

        // Left column: pack arrows and the skin grid of the current pack.
        method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> {
            // Adding length - 1 before the modulo keeps the index non-negative: with 3 packs, pack
            // 0 wraps to 2.
            pack = (pack + NpcEntity.SKIN_PACKS.length - 1) % NpcEntity.SKIN_PACKS.length;
            method_41843();
        }).method_46434(px + 8, py + 22, 16, 16).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> {
            pack = (pack + 1) % NpcEntity.SKIN_PACKS.length;
            method_41843();
        }).method_46434(px + 8 + 140 - 16, py + 22, 16, 16).method_46431());
        List<String> skins = NpcEntity.skinsInPack(pack);
        for (int i = 0; i < skins.size(); i++) {
            String skin = skins.get(i);
            // Five columns 28 px apart and rows 34 px apart; skin index 7 lands in column 2, row
            // 1, at px + 64, py + 78.
            int cx = px + 8 + (i % 5) * 28;
            int cy = py + 44 + (i / 5) * 34;
            method_37063(new SkinButton(cx, cy, skin));
        }

        // Right column: nickname and dialog.
        int rx = px + 160;
        class_342 nameBox = new class_342(field_22793, rx, py + 32, 170, 18, class_2561.method_43471("npcscreen.name"));
        nameBox.method_1880(64);
        nameBox.method_1852(name);
        // Writing back on every change keeps the typed name when a pack arrow or page switch
        // rebuilds the widgets.
        nameBox.method_1863(s -> name = s);
        method_37063(nameBox);

        class_7529 dialogBox = new class_7529(field_22793, rx, py + 66, 170, 92,
                class_2561.method_43471("npcscreen.addtext"), class_2561.method_43471("npcscreen.dialog"));
        dialogBox.method_44402(1000);
        dialogBox.method_44400(dialog);
        dialogBox.method_44401(s -> dialog = s);
        method_37063(dialogBox);

        method_37063(class_4185.method_46430(class_2561.method_43471("npcscreen.advancedsettings"), b -> {
            // Switching pages loses nothing, since name, skin and dialog live on the screen and
            // not in the widgets.
            advanced = true;
            method_41843();
        }).method_46434(px + 8, py + panelH - 28, 150, 20).method_46431());
        // Goes through method_25419, so this button also saves.
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(px + W - 108, py + panelH - 28, 100, 20).method_46431());
    }

    private void initAdvanced() {
        int px = panelX;
        int py = panelY;
        int cap = perPage();
        // Ceiling division: 5 actions with cap 4 give 2 pages, and an empty list still counts as 1
        // page.
        int pages = Math.max(1, (actions.size() + cap - 1) / cap);
        // Needed after a delete or a smaller cap. For example, deleting the only row on page 1
        // leaves 4 actions, which is 1 page, so page drops to 0.
        page = Math.min(page, pages - 1);

        for (int i = 0; i < cap; i++) {
            int index = page * cap + i;
            // The last page may hold fewer than cap rows.
            if (index >= actions.size()) {
                break;
            }
            Action a = actions.get(index);
            int y = py + 24 + i * 62;

            class_342 name = new class_342(field_22793, px + 70, y, 150, 18, class_2561.method_43471("npcscreen.action.buttonname"));
            name.method_1880(64);
            name.method_1852(a.name);
            name.method_47404(class_2561.method_43471("npcscreen.action.buttonname"));
            // The lambda captures the row object itself, so edits reach the right Action whatever
            // page it is shown on.
            name.method_1863(s -> a.name = s);
            method_37063(name);

            // URL rows get no mode cycler; freeze sends them in BUTTON mode whatever their mode
            // field holds.
            if (!a.url) {
                method_37063(class_5676.<String>method_32606(mode -> class_2561.method_43471(
                                switch (mode) {
                                    case NpcAction.ON_ENTER -> "npcscreen.action.onEnter";
                                    case NpcAction.ON_EXIT -> "npcscreen.action.onExit";
                                    default -> "npcscreen.action.buttonmode";
                                }))
                        .method_32619(a.mode).method_32624(NpcAction.BUTTON, NpcAction.ON_ENTER, NpcAction.ON_EXIT).method_32616()
                        .method_32617(px + 224, y - 1, 84, 20, class_2561.method_43473(), (cell, mode) -> a.mode = mode));
            }

            method_37063(class_4185.method_46430(class_2561.method_43470("✖"), b -> {
                        // Action does not override equals, so this removes this exact row even if
                        // another row holds the same values.
                        actions.remove(a);
                        method_41843();
                    })
                    .method_46434(px + W - 28, y - 1, 20, 20).method_46431());

            class_7529 box = new class_7529(field_22793, px + 70, y + 21, 262, 34,
                    class_2561.method_43471(a.url ? "npcscreen.action.url.placeholder" : "npcscreen.action.command.placeholder"),
                    class_2561.method_43471(a.url ? "npcscreen.action.url.title" : "npcscreen.action.command.title"));
            // The length cap depends on the kind: 512 for a URL, 2000 for a command.
            box.method_44402(a.url ? 512 : 2000);
            box.method_44400(a.text);
            box.method_44401(s -> a.text = s);
            method_37063(box);
        }

        int by = panelY + panelH - 28;
        if (pages > 1) {
            class_4185 prev = method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> {
                        page = Math.max(0, page - 1);
                        method_41843();
                    })
                    .method_46434(px + 8, by - 24, 20, 20).method_46431());
            // field_22763 is true only while an earlier page exists; the next button's flag is
            // true only while a later one exists.
            prev.field_22763 = page > 0;
            class_4185 next = method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> {
                        page++;
                        method_41843();
                    })
                    .method_46434(px + W - 28, by - 24, 20, 20).method_46431());
            next.field_22763 = page < pages - 1;
        }
        method_37063(class_4185.method_46430(class_2561.method_43471("npcscreen.addcommand"), b -> {
                    // New rows start with an empty name and text in BUTTON mode.
                    actions.add(new Action(new NpcAction(false, "", NpcAction.BUTTON, "")));
                    // Jumps to the page holding the new last row. With 4 actions and cap 4, the
                    // add makes 5, so page becomes (5 - 1) / 4 = 1.
                    page = (actions.size() - 1) / cap;
                    method_41843();
                })
                .method_46434(px + 8, by, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("npcscreen.addurl"), b -> {
                    actions.add(new Action(new NpcAction(true, "", NpcAction.BUTTON, "")));
                    page = (actions.size() - 1) / cap;
                    method_41843();
                })
                .method_46434(px + 112, by, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_5244.field_24339, b -> {
                    advanced = false;
                    method_41843();
                })
                .method_46434(px + W - 108, by, 100, 20).method_46431());
    }

    @Override
    public void method_25420(class_332 graphics, int mx, int my, float dt) {
        super.method_25420(graphics, mx, my, dt);
        int px = panelX;
        int py = panelY;
        // The edge rectangle is 1 px larger on each side; the fill drawn over it leaves a 1 px
        // border.
        graphics.method_25294(px - 1, py - 1, px + W + 1, py + panelH + 1, NpcDialogScreen.PANEL_EDGE);
        graphics.method_25294(px, py, px + W, py + panelH, NpcDialogScreen.PANEL_BG);
        if (!advanced) {
            // Backdrop behind the skin grid.
            graphics.method_25294(px + 6, py + 42, px + 150, py + 112, 0xFF8BB0D0);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mx, int my, float dt) {
        GuiCompat.blend();
        super.method_25394(graphics, mx, my, dt);
        int px = panelX;
        int py = panelY;
        class_5250 title = class_2561.method_43471(advanced ? "npcscreen.advancedtitle" : "npcscreen.basictitle");
        graphics.method_27534(field_22793, title, px + W / 2, py + 7, 0xFFFFFFFF);

        if (advanced) {
            int cap = perPage();
            // Uses the same index range and row spacing as initAdvanced, so each kind label sits
            // beside its row, 5 px below the top of the name box.
            for (int i = 0; i < cap && page * cap + i < actions.size(); i++) {
                Action a = actions.get(page * cap + i);
                graphics.method_51439(field_22793, class_2561.method_43471(a.url ? "npcscreen.action.url.title" : "npcscreen.action.command.title"),
                        px + 8, py + 24 + i * 62 + 5, 0xFFFFFFFF, false);
            }
            if (actions.isEmpty()) {
                // No actions yet: explain the two add buttons.
                int by = py + panelH - 28;
                // Each help block is centered over the 100 px wide add button at that x.
                helpAbove(graphics, px + 8, by, "npcscreen.help.command.a", "npcscreen.help.command.b");
                helpAbove(graphics, px + 112, by, "npcscreen.help.url.a", "npcscreen.help.url.b");
            }
            return;
        }

        // Skin picker column.
        class_5250 packName = class_2561.method_43471("npcscreen.pack." + NpcEntity.SKIN_PACKS[pack][0]);
        graphics.method_27534(field_22793, packName, px + 8 + 70, py + 26, 0xFFFFFFFF);

        graphics.method_51439(field_22793, class_2561.method_43471("npcscreen.appearance"), px + 8, py + 120, 0xFFAAAAAA, false);
        drawLarge(graphics, px + 8, py + 132);

        // Text column labels.
        graphics.method_51439(field_22793, class_2561.method_43471("npcscreen.name"), px + 160, py + 22, 0xFFFFFFFF, false);
        graphics.method_51439(field_22793, class_2561.method_43471("npcscreen.dialog"), px + 160, py + 56, 0xFFFFFFFF, false);
    }

    /** Wrapped muted helper lines drawn above a row of buttons at {@code (x, buttonY)}. */
    private void helpAbove(class_332 graphics, int x, int buttonY, String a, String b) {
        List<class_5481> lines = new ArrayList<>();
        lines.addAll(field_22793.method_1728(class_2561.method_43471(a), 100));
        lines.addAll(field_22793.method_1728(class_2561.method_43471(b), 100));
        // Lines stack upward to end 4 px above the buttons. Three lines of height 9 give top =
        // buttonY - 31, and each line is centered within 100 px.
        int top = buttonY - 4 - lines.size() * field_22793.field_2000;
        for (int i = 0; i < lines.size(); i++) {
            class_5481 line = lines.get(i);
            graphics.method_51430(field_22793, line, x + (100 - field_22793.method_30880(line)) / 2,
                    top + i * field_22793.field_2000, 0xFFAAAAAA, false);
        }
    }

    /** A scaled-up preview of the currently selected skin. */
    private void drawLarge(class_332 graphics, int x, int y) {
        NpcDialogScreen.drawFace(graphics, skin, x + 2, y + 2, 4);
        // The prefix npc_ is dropped for display, so npc_guard is labelled guard.
        graphics.method_51439(field_22793, class_2561.method_43470(skin.replace("npc_", "")), x + 40, y + 16, 0xFFDDDDDD, false);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** Closing always saves. */
    @Override
    public void method_25419() {
        // method_25432 also calls save; the saved flag makes whichever call comes second send
        // nothing.
        save();
        super.method_25419();
    }

    @Override
    public void method_25432() {
        save();
        super.method_25432();
    }

    /** Sends all edits once, one message per chunk from {@link NpcNetwork#encodeEdit}. */
    private void save() {
        if (saved) {
            return; // closing and removal both call this
        }
        saved = true;
        // Rows are frozen in list order, so the NPC receives actions in the order they are shown.
        List<NpcAction> frozen = new ArrayList<>();
        for (Action a : actions) {
            frozen.add(a.freeze());
        }
        for (String[] argv : NpcNetwork.encodeEdit(npc.method_5628(), name, skin, dialog, frozen)) {
            NpcDialogScreen.send(npc, argv);
        }
    }

    /** A skin cell; the selected one is framed white. */
    private final class SkinButton extends class_4185 {
        private final String skinName;

        SkinButton(int x, int y, String skin) {
            // A click sets the enclosing screen's skin; the highlight follows on the next frame
            // because the frame colour is recomputed each draw.
            super(x, y, 26, 32, class_2561.method_43470(skin), b -> NpcEditScreen.this.skin = skin, class_4185.field_40754);
            this.skinName = skin;
        }

        @Override
        protected void method_48579(class_332 graphics, int mx, int my, float dt) {
            // White marks the selected skin; otherwise the frame is lighter while method_25367 is
            // true and dark grey when it is false.
            int color = skinName.equals(NpcEditScreen.this.skin) ? 0xFFFFFFFF
                    : method_25367() ? 0xFFAAAAAA : 0xFF555555;
            graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, color);
            // The fill is inset by 1 px, leaving the colour above visible as a 1 px frame.
            graphics.method_25294(method_46426() + 1, method_46427() + 1,
                    method_46426() + field_22758 - 1, method_46427() + field_22759 - 1, 0xFF6F8FAA);
            NpcDialogScreen.drawFace(graphics, skinName, method_46426() + 5, method_46427() + 1, 2);
        }
    }
}
