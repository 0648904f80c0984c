package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.EduRules;
import edu.elrotor.block.ChalkboardBlock;
import edu.elrotor.client.code.CodeBuilderClient;
import edu.elrotor.entity.BalloonEntity;
import edu.elrotor.entity.NpcEntity;
import edu.elrotor.entity.TripodCameraEntity;
import edu.elrotor.item.BalloonItem;
import edu.elrotor.item.CameraItem;
import edu.elrotor.item.GlowStickItem;
import edu.elrotor.item.GuideBookItem;
import edu.elrotor.item.IceBombItem;
import edu.elrotor.item.LitState;
import edu.elrotor.item.NpcSpawnEggItem;
import edu.elrotor.item.PortfolioItem;
import edu.elrotor.item.SparklerItem;
import edu.elrotor.item.SuperFertilizerItem;
import edu.elrotor.mixin.GuiAccessor;
import edu.elrotor.mixin.SubtitleOverlayAccessor;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1430;
import net.minecraft.class_1472;
import net.minecraft.class_1496;
import net.minecraft.class_1533;
import net.minecraft.class_1688;
import net.minecraft.class_1690;
import net.minecraft.class_1744;
import net.minecraft.class_1747;
import net.minecraft.class_1752;
import net.minecraft.class_1764;
import net.minecraft.class_1781;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2256;
import net.minecraft.class_2269;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2354;
import net.minecraft.class_239;
import net.minecraft.class_2401;
import net.minecraft.class_2533;
import net.minecraft.class_2544;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_3988;
import net.minecraft.class_4174;
import net.minecraft.class_7172;
import net.minecraft.class_746;
import net.minecraft.class_9334;
import net.minecraft.class_9463;
import net.minecraft.class_9817;

/**
 * Beginner-friendly controls overlay for Education Edition.
 *
 * <ul>
 *   <li>Context actions - what can be done with the thing being looked at and
 *       with what is in hand, drawn bottom-right. Resolved each frame from the
 *       entity or block under the crosshair plus the held item. The column
 *       fades in whenever its contents change.</li>
 *   <li>Controls panel - the movement and menu bindings, drawn bottom-left
 *       above its toggle row, plus key boxes on the hotbar slots while open.</li>
 * </ul>
 *
 * <p>Mouse bindings use 10x14 mouse icons. Whether the overlay is enabled and
 * whether the panel is open persist in config/education-edition.properties.
 *
 * <p>Layout flex:
 * <ol>
 *   <li>actions shown are capped at {@link #MAX} - the last ones drop;</li>
 *   <li>controls shrink their row step if the panel would not fit;</li>
 *   <li>the actions column lifts to clear an active subtitle stack.</li>
 * </ol>
 */
public final class ControlTips {
    /** One hint row: a key binding and the action it performs; {@code twice} means a double press. */
    public record Tip(class_304 key, String action, boolean twice) {
        /**
         * Single-press tips default to false.
         */
        Tip(class_304 key, String action) {
            this(key, action, false);
        }
    }

    /** Every action that can be shown; each has a "controltips.edu." translation. */
    public static final java.util.List<String> ACTIONS = java.util.List.of(
            "mine", "break", "attack", "push", "place", "open", "close", "use", "sleep", "write",
            "pick_block", "talk", "trade", "ride", "leash", "unleash", "name", "shear", "milk", "feed", "rotate",
            "tie_balloon", "release_balloon", "set_up_camera", "take_picture", "close_up", "fertilize", "spawn", "ignite", "till",
            "eat", "drink", "block", "draw_bow", "load", "shoot", "throw", "zoom", "toot", "cast", "reel_in", "read",
            "shake", "light", "drop", "dismount", "start_flying", "fly_up", "fly_down", "swim_up", "swim_down",
            "jump", "sneak", "sprint", "forward", "back", "left", "right",
            "inventory", "chat", "code_builder", "control_tips");
    private static final int MAX = 5;
    /**
     * Each row is a 14 px key cap plus a 3 px gap, which is why column heights subtract 3.
     */
    private static final int ROW_H = 17;
    private static final class_2960 MOUSE_LEFT =
            class_2960.method_60655(EduMod.MOD_ID, "textures/gui/control_tips/mouse_left.png");
    private static final class_2960 MOUSE_RIGHT =
            class_2960.method_60655(EduMod.MOD_ID, "textures/gui/control_tips/mouse_right.png");
    private static final class_2960 MOUSE_MIDDLE =
            class_2960.method_60655(EduMod.MOD_ID, "textures/gui/control_tips/mouse_middle.png");

    /** Edu Edition's own master switch, kept in sync with {@link #OPTION}. */
    private static boolean enabled = true;
    private static boolean loaded;
    public static final class_7172<Boolean> OPTION = class_7172.method_41750("options.edu.control_tips",
            class_7172.method_42717(class_2561.method_43471("options.edu.control_tips.tooltip")), true, value -> {
                // Every change from the options screen rewrites the whole file, with both keys and
                // nothing else.
                enabled = value;
                save();
            });

    private static Path configFile() {
        return class_310.method_1551().field_1697.toPath()
                .resolve("config").resolve("education-edition.properties");
    }

    /** Reads the saved settings once. */
    public static void ensureLoaded() {
        if (loaded) return;
        // The flag is set before the read, so a missing or unreadable file is tried only once and
        // the defaults stand after that.
        loaded = true;
        Properties props = new Properties();
        try (Reader in = Files.newBufferedReader(configFile())) {
            props.load(in);
        } catch (IOException ignored) {} // first run - defaults
        // The switch defaults to on: only the exact string "false" turns it off. The panel
        // defaults to closed: only the exact string "true" opens it.
        enabled = !"false".equals(props.getProperty("controlTips"));
        panelOpen = "true".equals(props.getProperty("controlTipsOpen"));
        // the options toggle reads from this option
        OPTION.method_41748(enabled);
    }

    private static void save() {
        Properties props = new Properties();
        props.setProperty("controlTips", Boolean.toString(enabled));
        props.setProperty("controlTipsOpen", Boolean.toString(panelOpen));
        try {
            // The parent directory is created first so the writer does not fail on a first save.
            // An IOException here leaves the previous file, or no file.
            Files.createDirectories(configFile().getParent());
            try (Writer out = Files.newBufferedWriter(configFile())) {
                props.store(out, "Education Edition client settings");
            }
        } catch (IOException ignored) {} // losing a UI pref is harmless
    }

    /**
     * Context-specific actions: the looked-at block or entity plus the held
     * item. The right-click action comes first, then the left-click action,
     * creative pick block and drop; at most {@link #MAX} are returned.
     */
    public static List<Tip> actions(class_310 mc, class_746 player) {
        List<Tip> out = new ArrayList<>();
        class_304 attack = mc.field_1690.field_1886;
        class_304 use = mc.field_1690.field_1904;
        class_1937 level = player.method_37908();
        class_1799 held = player.method_6047();
        boolean creative = player.method_31549().field_7477;
        // This is set once the target gives a right-click action, so the held item's own use is
        // not listed a second time.
        boolean usedUp = false;
        Tip left = null;
        Tip swap = null; // creative pick block, shown after the left-click action
        if (mc.field_1765 instanceof class_3966 er) {
            class_1297 target = er.method_17782();
            // left click: balloons get pushed, boats and minecarts broken,
            // other living things (but not NPCs) attacked
            if (target instanceof BalloonEntity) {
                left = new Tip(attack, "push");
            } else if (target instanceof class_1690 || target instanceof class_1688) {
                left = new Tip(attack, "break");
            } else if (target instanceof class_1309 && !(target instanceof NpcEntity)) {
                left = new Tip(attack, "attack");
            }
            String rightClick = entityUse(target, held, player);
            if (rightClick != null) {
                out.add(new Tip(use, rightClick));
                usedUp = true;
            }
        } else if (mc.field_1765 instanceof class_3965 hr
                && mc.field_1765.method_17783() == class_239.class_240.field_1332) {
            class_2338 pos = hr.method_17777();
            class_2680 block = level.method_8320(pos);
            left = new Tip(attack, creative ? "break" : "mine");
            // sneaking bypasses the block, right-clicking your item on it
            String rightClick = player.method_21823() ? null : blockUse(block, level, pos);
            // When the block offers nothing, or the player is sneaking, the held item's use on
            // that block is shown instead.
            if (rightClick == null) rightClick = itemUseOn(held, block, player);
            if (rightClick != null) {
                out.add(new Tip(use, rightClick));
                usedUp = true;
            }
            if (creative) swap = new Tip(mc.field_1690.field_1871, "pick_block");
        }
        if (!usedUp) {
            String rightClick = itemUse(held, player);
            if (rightClick != null) out.add(new Tip(use, rightClick));
        }
        if (left != null) out.add(left);
        if (swap != null) out.add(swap);
        if (!held.method_7960()) {
            out.add(new Tip(mc.field_1690.field_1869, "drop"));
        }
        while (out.size() > MAX) out.remove(out.size() - 1);
        return out;
    }

    /**
     * The movement and menu controls: walking keys, the jump/sneak verbs for
     * riding, flying, swimming or walking, then inventory, chat, code builder,
     * sneak (walking only) and sprint.
     */
    public static List<Tip> controls(class_310 mc, class_746 player) {
        class_315 o = mc.field_1690;
        List<Tip> groups = new ArrayList<>();
        groups.add(new Tip(o.field_1894, "forward"));
        groups.add(new Tip(o.field_1881, "back"));
        groups.add(new Tip(o.field_1913, "left"));
        groups.add(new Tip(o.field_1849, "right"));
        if (player.method_5765()) {
            // riding beats flying beats swimming
            groups.add(new Tip(o.field_1832, "dismount"));
        } else if (player.method_31549().field_7479) {
            groups.add(new Tip(o.field_1903, "fly_up"));
            groups.add(new Tip(o.field_1832, "fly_down"));
        } else if (player.method_5799()) {
            groups.add(new Tip(o.field_1903, "swim_up"));
            groups.add(new Tip(o.field_1832, "swim_down"));
        } else {
            groups.add(new Tip(o.field_1903, "jump"));
            // double-tap jump to start flying
            if (player.method_31549().field_7478) {
                // Start-flying is listed only when flight is allowed but not active. It needs a
                // double press of the jump key.
                groups.add(new Tip(o.field_1903, "start_flying", true));
            }
        }
        groups.add(new Tip(o.field_1822, "inventory"));
        groups.add(new Tip(o.field_1890, "chat"));
        groups.add(new Tip(CodeBuilderClient.KEY, "code_builder"));
        // sneak only while walking; otherwise the key is taken above
        if (!player.method_5765() && !player.method_31549().field_7479 && !player.method_5799()) {
            groups.add(new Tip(o.field_1832, "sneak"));
        }
        groups.add(new Tip(o.field_1867, "sprint"));

        return groups;
    }

    private static String entityUse(class_1297 target, class_1799 held, class_746 player) {
        // The first match wins. NPCs, cameras and traders are checked before the held-item rules,
        // so holding a balloon while facing an NPC still reads "talk".
        if (target instanceof NpcEntity) return "talk";
        if (target instanceof TripodCameraEntity) return "take_picture";
        if (target instanceof class_3988 v && !v.method_6109()) return "trade";
        // balloons tie onto anything alive (mobs included - tie one to a villager)
        if (held.method_7909() instanceof BalloonItem && target instanceof class_1309) return "tie_balloon";
        if (target instanceof class_9817 leashable) {
            // Unleash is offered only when the leash holder is this player. A mob leashed to
            // someone else falls through to the checks below.
            if (leashable.method_60953() && leashable.method_60952() == player) return "unleash";
            if (held.method_31574(class_1802.field_8719) && leashable.method_5931()) return "leash";
        }
        if (held.method_31574(class_1802.field_8448) && held.method_57826(class_9334.field_49631)
                && target instanceof class_1309) return "name";
        if (held.method_31574(class_1802.field_8868) && target instanceof class_1472 s && s.method_27072()) return "shear";
        if (held.method_31574(class_1802.field_8550) && target instanceof class_1430 c && !c.method_6109()) return "milk";
        if (target instanceof class_1429 a && a.method_6481(held)) return "feed";
        // Riding is checked after feeding, so a target that passes the feeding check with this
        // item shows "feed" instead.
        if (target instanceof class_1496
                || target instanceof class_1690
                || target instanceof class_1688) return "ride";
        if (target instanceof class_1533) return "rotate";
        return null;
    }

    private static String blockUse(class_2680 block, class_1937 level, class_2338 pos) {
        if (block.method_26204() instanceof ChalkboardBlock) return "write";
        if (block.method_26204() instanceof class_2244) return "sleep";
        if (block.method_26204() instanceof class_2323
                || block.method_26204() instanceof class_2533
                || block.method_26204() instanceof class_2349) {
            // These two blocks return no action of their own, so the caller falls back to the held
            // item's use on them.
            if (block.method_27852(class_2246.field_9973) || block.method_27852(class_2246.field_10453)) return null;
            // Blocks of these types without this property always show "open".
            return block.method_28498(class_2741.field_12537)
                    && block.method_11654(class_2741.field_12537) ? "close" : "open";
        }
        if (block.method_26204() instanceof class_2269
                || block.method_26204() instanceof class_2401) return "use";
        // This general check comes last so the specific block types above take precedence.
        if (block.method_26196(level, pos) != null) return "open";
        return null;
    }

    private static String itemUseOn(class_1799 held, class_2680 block, class_746 player) {
        class_1792 item = held.method_7909();
        // On a block, a non-sneaking click sets up the camera. In the air, itemUse shows
        // "take_picture" instead.
        if (item instanceof CameraItem) return player.method_5715() ? "close_up" : "set_up_camera";
        // A balloon used on a block of either of these two types ties. On any other block it is
        // released.
        if (item instanceof BalloonItem) return block.method_26204() instanceof class_2354
                || block.method_26204() instanceof class_2544 ? "tie_balloon" : "release_balloon";
        if ((item instanceof SuperFertilizerItem || item instanceof class_1752)
                && block.method_26204() instanceof class_2256) return "fertilize";
        if (item instanceof class_1826 || item instanceof NpcSpawnEggItem) return "spawn";
        if (held.method_31574(class_1802.field_8884) || held.method_31574(class_1802.field_8814)) return "ignite";
        if (item instanceof class_1794 && (block.method_27852(class_2246.field_10219)
                || block.method_27852(class_2246.field_10566))) return "till";
        // Placing is the last fallback, so the special items above win even if they also match
        // this type.
        if (item instanceof class_1747) return "place";
        return null;
    }

    private static String itemUse(class_1799 held, class_746 player) {
        if (held.method_7960()) return null;
        class_1792 item = held.method_7909();
        if (item instanceof CameraItem) return player.method_5715() ? "close_up" : "take_picture";
        if (item instanceof PortfolioItem) return "open";
        if (item instanceof GuideBookItem || held.method_31574(class_1802.field_8360)) return "read";
        if (held.method_31574(class_1802.field_8674)) return "write";
        // A glow stick or sparkler that is already lit offers no use action.
        if (item instanceof GlowStickItem) return LitState.isLit(held) ? null : "shake";
        if (item instanceof SparklerItem) return LitState.isLit(held) ? null : "light";
        if (item instanceof class_1787) return player.field_7513 != null ? "reel_in" : "cast";
        if (item instanceof class_1764) return class_1764.method_7781(held) ? "shoot" : "load";
        class_1839 anim = held.method_7976();
        if (anim == class_1839.field_8950) {
            class_4174 food = held.method_57824(class_9334.field_50075);
            // This returns even when the food cannot be eaten now, so the throw checks below never
            // apply to items with this animation.
            return food != null && player.method_7332(food.comp_2493()) ? "eat" : null;
        }
        if (anim == class_1839.field_8946) return "drink";
        if (anim == class_1839.field_8949) return "block";
        if (anim == class_1839.field_8953) return "draw_bow";
        if (anim == class_1839.field_8951) return "throw";
        if (anim == class_1839.field_27079) return "zoom";
        if (anim == class_1839.field_39058) return "toot";
        // other throwable projectiles
        if (item instanceof IceBombItem
                || held.method_31574(class_1802.field_8449)
                || (item instanceof class_9463 && !(item instanceof class_1744) && !(item instanceof class_1781))) return "throw";
        return null;
    }

    /** Edu Edition's panel key - default H (72), rebindable in the vanilla Controls screen. */
    public static final class_304 TOGGLE_KEY = new class_304("key.edu.control_tips",
            72, "key.categories.misc");
    private static boolean panelOpen;

    private static final int TEXT = 0xFFFFFF;

    private static String shown = "";
    private static long changedAt;

    /**
     * Paints the overlay: the context actions bottom-right, the panel toggle
     * bottom-left, and the controls panel plus hotbar key boxes while open.
     */
    public static void render(class_332 gg, int screenWidth, int screenHeight) {
        GuiCompat.blend();
        ensureLoaded();
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        // each press toggles the controls panel
        while (TOGGLE_KEY.method_1436()) {
            panelOpen = !panelOpen;
            save();
        }
        if (!enabled || !EduRules.clientEnabled || player == null || mc.field_1690.field_1842
                || mc.field_1755 != null || player.method_7325()
                || mc.method_53526().method_53536()) {
            // hidden: forget what was shown so the actions fade in again
            shown = "";
            return;
        }
        class_327 font = mc.field_1772;
        // the actions column fades in on change and hides while there is nothing to do
        renderActions(gg, font, mc, player, screenWidth, screenHeight);
        renderPanel(gg, font, mc, player, screenWidth, screenHeight);
        if (panelOpen) renderHotbarKeys(gg, font, mc, screenWidth, screenHeight);
    }

    /**
     * Per-hotbar-slot key box: each slot's bound key in a small box at that
     * slot's top-left. Unbound slots stay silent. Anchored to the stock hotbar
     * (centered, 20px apart).
     */
    private static void renderHotbarKeys(class_332 gg, class_327 font, class_310 mc, int w, int h) {
        class_304[] keys = mc.field_1690.field_1852;
        // 91 is half of the stock 182 px hotbar. On a 320 px screen, slot 2's box starts at 160 -
        // 91 + 40 + 1 = 110.
        int left = w / 2 - 91;
        // The bound covers both nine slots and a shorter key array.
        for (int i = 0; i < 9 && i < keys.length; i++) {
            if (keys[i].method_1415()) continue;
            String key = keyLabel(new Tip(keys[i], "")).toUpperCase(Locale.ROOT);
            int bx = left + i * 20 + 1;
            int by = h - 22 + 1;
            gg.method_25294(bx, by, bx + font.method_1727(key) + 2, by + 9, 0xB0000000);
            gg.method_51433(font, key, bx + 1, by + 1, -1, false);
        }
    }

    /**
     * Top of the subtitle stack when subtitles are on and showing, else the
     * screen height.
     */
    private static int captionsTop(class_310 mc, int h) {
        if (!mc.field_1690.method_42443().method_41753()) return h;
        var subtitles = ((SubtitleOverlayAccessor)
                ((GuiAccessor) mc.field_1705).edu$subtitleOverlay()).edu$subtitles();
        if (subtitles.isEmpty()) return h;
        // Each subtitle takes 10 px above a 31 px base. Three subtitles on a 240 px screen give
        // 240 - 31 - 30 = 179.
        return h - 31 - subtitles.size() * 10;
    }

    private static void renderActions(class_332 gg, class_327 font, class_310 mc, class_746 player, int w, int h) {
        List<Tip> tips = actions(mc, player);
        StringBuilder sig = new StringBuilder();
        // The signature joins each action, the key's name and a separator, for example
        // "placekey.mouse.right;". Any change in the actions, their order or their bindings
        // produces a new string and restarts the fade.
        for (Tip t : tips) sig.append(t.action()).append(t.key().method_1428()).append(';');
        long now = System.currentTimeMillis();
        if (!sig.toString().equals(shown)) {
            shown = sig.toString();
            changedAt = now;
        }
        // This returns only after the signature is stored, so an empty list records "". The next
        // non-empty list then counts as a change and fades in.
        if (tips.isEmpty()) return;
        // Alpha ramps linearly over 180 ms and caps at 1, so 90 ms after a change the column is at
        // half strength. Nothing fades out: when the list changes or empties, it is redrawn or
        // dropped at once.
        float a = Math.min(1f, (now - changedAt) / 180f); // fade in; look away = vanish instantly
        // In roughly the first 4 ms after a change the alpha is at or below 0.02, and a row that
        // faint is skipped rather than drawn.
        if (a <= 0.02f) return;
        int maxW = 0;
        for (Tip t : tips) maxW = Math.max(maxW, iconW(font, t) + 4 + font.method_1727(label(t)) + 2);
        // bottom-right; lifted above the hotbar when the column would overlap it
        int total = tips.size() * ROW_H - 3;
        int x = w - 6 - maxW;
        int y = h - 4;
        // If the column's left edge reaches the 124 px beside the hotbar's right half, it is
        // lifted by 22. On a 320 px screen the threshold is 160 + 124 = 284, so a 60 px column at
        // x = 254 is lifted.
        if (x < w / 2 + 91 + 29 + 4) {
            y = h - 22 - 4;
        }
        // stay above an active subtitle stack
        int limit = Math.min(y, captionsTop(mc, h) - 3);
        // The bottom is the lower of the hotbar limit and 3 px above the subtitles. The top is
        // clamped at 4, so a column that does not fit overlaps the subtitles rather than leaving
        // the screen.
        y = Math.max(4, limit - total); // never off the top of the screen
        for (int i = 0; i < tips.size(); i++) row(gg, font, tips.get(i), x, y + i * ROW_H, a);
    }

    private static void renderPanel(class_332 gg, class_327 font, class_310 mc, class_746 player, int w, int h) {
        Tip entry = new Tip(TOGGLE_KEY, "control_tips");
        int padX = 5, padY = 5, step = ROW_H, gap = 3;
        int px = 6, py = h - 18; // fixed toggle anchor; panel grows UP behind it
        // lift above the hotbar when the toggle row would overlap it
        if (px + (iconW(font, entry) + 4 + font.method_1727(label(entry)) + 2)
                > w / 2 - 91 - 29 - 4) py -= 22;
        List<Tip> tips = panelOpen ? controls(mc, player) : List.of();
        // flex: if the list is taller than its room, shrink the row step so it
        // always fits above the toggle
        if (panelOpen) {
            // The room is what lies above the toggle: minus the 7 px notch, a 2 px top margin and
            // both paddings, plus one gap that innerH takes back. For example, py = 222 gives 222
            // - 7 - 2 - 10 + 3 = 206, and twelve 17 px rows (204) fit.
            int avail = py - 7 - 2 - padY * 2 + gap;
            // The step never drops below 15. On a very short screen the body still clamps its top
            // at 2 and the rows run past it.
            if (tips.size() * step > avail) step = Math.max(ROW_H - 2, avail / tips.size());
        }
        // the toggle row is ALWAYS drawn; the panel only hangs behind when open
        row(gg, font, entry, px, py, 1f);
        if (!panelOpen) return;
        int maxW = 0;
        for (Tip t : tips) maxW = Math.max(maxW, iconW(font, t) + 4 + font.method_1727(label(t)) + 2);
        int innerH = tips.size() * step + padY * 2 - gap;
        int tail = 7; // notch strip below the panel body points at the toggle row
        // The body ends 7 px above the toggle row, which leaves room for the 4-row notch.
        int panelW = maxW + padX * 2, bot = py - tail, top = Math.max(2, bot - innerH);
        // dark body with a light border, and a small notch hanging below it
        int lit = 0xFF8B8B8B, sh = 0x88000000;
        gg.method_25294(px + 1, top + 1, px + panelW - 1, bot - 1, sh);   // body
        gg.method_25294(px + 1, top, px + panelW - 1, top + 1, lit);      // top edge
        gg.method_25294(px + 1, bot - 1, px + panelW - 1, bot, lit);      // bottom edge of body
        gg.method_25294(px, top + 1, px + 1, bot - 1, lit);               // left
        gg.method_25294(px + panelW - 1, top + 1, px + panelW, bot - 1, lit); // right
        for (int i = 0; i < 4; i++) { // the notch narrows downwards, its last row is the tip
            // The notch fill narrows from 8 to 6, 4 and 2 px. Its last row is drawn in the border
            // colour to form the tip.
            gg.method_25294(px + 6 + i, bot + i, px + 14 - i, bot + i + 1, i == 3 ? lit : sh);
            gg.method_25294(px + 5 + i, bot + i, px + 6 + i, bot + i + 1, lit);          // left arm
            gg.method_25294(px + 14 - i, bot + i, px + 15 - i, bot + i + 1, lit);        // right arm
        }
        for (int i = 0; i < tips.size(); i++)
            row(gg, font, tips.get(i), px + padX, top + padY + i * step, 1f);
    }

    private static int argb(int alpha, int rgb) {
        // Alpha is clamped to 0–255 and shifted into the top byte, so rgb must have no alpha bits.
        // For example, a = 0.5 gives 127, which is 0x7F000000 over black.
        return (Math.max(0, Math.min(255, alpha)) << 24) | rgb;
    }

    /** Mouse-button bindings get an icon instead of a key cap. */
    private static class_2960 mouseIcon(Tip t) {
        // Matching is on the key's name string, so only these three buttons get icons and other
        // mouse buttons get a key cap.
        String mouse = t.key().method_1428();
        if (mouse.equals("key.mouse.left")) return MOUSE_LEFT;
        if (mouse.equals("key.mouse.right")) return MOUSE_RIGHT;
        if (mouse.equals("key.mouse.middle")) return MOUSE_MIDDLE;
        return null;
    }

    /**
     * Key cap text: the bound key's name without a "Left "/"Right " side,
     * "Control" shortened to "Ctrl", in caps; "?" when unbound and an "x2"
     * suffix for double presses.
     */
    private static String keyLabel(Tip t) {
        // An unbound key shows "?" instead of a name.
        String name = t.key().method_1415() ? "?" : t.key().method_16007().getString();
        if (name.startsWith("Left ") || name.startsWith("Right ")) name = name.substring(name.indexOf(' ') + 1);
        if (name.equals("Control")) name = "Ctrl";
        String label = name.toUpperCase(Locale.ROOT);
        return t.twice() ? label + "x2" : label;
    }

    private static String label(Tip t) {
        return class_2561.method_43471("controltips.edu." + t.action()).getString();
    }

    private static int iconW(class_327 font, Tip t) {
        // A key cap is at least 14 px wide, or the text width plus 7 (3 px left inset and the
        // edges). Mouse icons are always 10 px.
        return mouseIcon(t) != null ? 10 : Math.max(14, font.method_1727(keyLabel(t)) + 7);
    }

    private static void row(class_332 gg, class_327 font, Tip t, int x, int y, float a) {
        int iw = iconW(font, t);
        drawGlyph(gg, font, t, x, y, a);
        String text = label(t);
        // The label backing is black at 60% of the current alpha, and the label starts 4 px after
        // the icon.
        gg.method_25294(x + iw + 4 - 1, y + 2, x + iw + 4 + font.method_1727(text) + 1, y + 12, argb((int) (153f * a), 0));
        gg.method_51433(font, text, x + iw + 4, y + 3, argb((int) (255f * a), TEXT), false);
    }

    /**
     * Classic-button key cap, 14px tall: dark outline, light top-left edge,
     * darker bottom strip. Mouse bindings draw the 10x14 icons instead.
     */
    private static void drawGlyph(class_332 gg, class_327 font, Tip t, int x, int y, float a) {
        class_2960 icon = mouseIcon(t);
        if (icon != null) {
            GuiCompat.tinted(gg, argb((int) (255f * a), TEXT),
                    () -> gg.method_25290(icon, x, y, 0.0F, 0.0F, 10, 14, 10, 14));
            return;
        }
        String s = keyLabel(t);
        int w = iconW(font, t), h = 14;
        int top = 0x2E2E2E, shade = 0x8A8A8A, body = 0xC6C6C6, light = 0xE8E8E8;
        gg.method_25294(x + 1, y, x + w - 1, y + h, argb((int) (255f * a), top));
        gg.method_25294(x, y + 1, x + w, y + h - 1, argb((int) (255f * a), top));
        gg.method_25294(x + 1, y + 1, x + w - 1, y + h - 4, argb((int) (255f * a), body));
        gg.method_25294(x + 1, y + h - 4, x + w - 1, y + h - 1, argb((int) (255f * a), shade));
        gg.method_25294(x + 1, y + 1, x + w - 1, y + 2, argb((int) (255f * a), light));
        gg.method_25294(x + 1, y + 1, x + 2, y + h - 4, argb((int) (255f * a), light));
        gg.method_51433(font, s, x + 3, y + 2, argb((int) (255f * a), 0x3A3A3A), false);
    }

    private ControlTips() {}
}
