package edu.elrotor.client.legacy;

import edu.elrotor.EduMod;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_1735;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.jspecify.annotations.Nullable;

/**
 * The pieces station menus need from Legacy4J, reached through reflection.
 *
 * Is disabled if Legacy4J either isn't present or if their slot-display interface changes.
 */
public final class LegacyUi {
    /**
     * Panel sprite for the HD design
     */
    public static final class_2960 PANEL = class_2960.method_60655("legacy", "tiles/small_panel");
    /**
     * Panel sprite for the SD design
     */
    public static final class_2960 SD_PANEL = class_2960.method_60655("legacy", "tiles/panel");
    /**
     * Recessed panel sprite
     */
    public static final class_2960 RECESS = class_2960.method_60655("legacy", "tiles/square_recessed_panel");
    /**
     * Legacy4J's arrow (33x24)
     */
    public static final class_2960 ARROW = class_2960.method_60655("legacy", "container/arrow");
    /**
     * Legacy4J's small arrow (16x14)
     */
    public static final class_2960 SMALL_ARROW = class_2960.method_60655("legacy", "container/small_arrow");

    /**
     * Tried in order and the first class that loads wins, which covers both package locations of
     * the slot-display interface.
     */
    private static final String[] DISPLAY_CLASSES = {
            "wily.legacy.client.control.navigation.LegacySlotDisplay",
            "wily.legacy.inventory.LegacySlotDisplay"};

    /**
     * Cached result of {@link #installed()}
     */
    private static @Nullable Boolean installed;

    /**
     * Whether {@link #active()} has run its check
     */
    private static boolean checked;

    /**
     * Whether Legacy4J was found and matches what we expect
     */
    private static boolean present;

    /**
     * The slot-display interface found during the check
     */
    private static Class<?> displayClass;
    /**
     * Sets their slot-display override
     * <br>
     * {@code LegacySlotDisplay.override(Slot, int, int, LegacySlotDisplay)}
     */
    private static Method override;
    /**
     * Returns the current UI mode
     * <br>
     * {@code LegacyOptions.getUIMode()}.
     */
    private static Method getUIMode;
    /**
     * Whether the UI mode is the SD design
     * <br>
     * {@code isSD()} on the UI mode.
     */
    private static Method isSD;
    /**
     * Their gray text color holder
     * <br>
     * {@code CommonColor.GRAY_TEXT}.
     */
    private static @Nullable Object grayText;
    /**
     * Reads the color from {@link #grayText}
     */
    private static @Nullable Method colorGet;
    /**
     * {@code LegacyFontUtil.applySDFont(Consumer)}, if present
     */
    private static @Nullable Method sdFont;

    private LegacyUi() {
    }

    /**
     * Whether Legacy4J is installed at all.
     */
    public static boolean installed() {
        // The lookup runs once and the answer is cached, independent of the stricter check in
        // active().
        if (installed == null) {
            boolean found;
            try {
                Class.forName("wily.legacy.Legacy4J", false, LegacyUi.class.getClassLoader());
                found = true;
            } catch (ClassNotFoundException | LinkageError ignored) {
                found = false;
            }
            installed = found;
        }
        return installed;
    }

    /**
     * Whether to paint the Legacy4J UI. False if Legacy4J is missing or doesn't have
     * the classes and methods we expect.
     */
    public static boolean active() {
        if (!checked) {
            // checked is set before the work, so the check runs once even when it fails and is
            // never retried.
            checked = true;
            try {
                ClassLoader legacy = LegacyUi.class.getClassLoader();
                // A ClassNotFoundException from here lands in the quiet branch below: Legacy4J is
                // treated as absent and no warning is logged.
                Class.forName("wily.legacy.Legacy4J", false, legacy);
                for (String candidate : DISPLAY_CLASSES) {
                    try {
                        displayClass = Class.forName(candidate, false, legacy);
                        break;
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                // This also reaches the quiet branch, so a missing slot-display interface is
                // treated the same as a missing Legacy4J.
                if (displayClass == null) throw new ClassNotFoundException("LegacySlotDisplay");
                override = displayClass.getMethod("override",
                        class_1735.class, int.class, int.class, displayClass);
                getUIMode = Class.forName("wily.legacy.client.LegacyOptions", false, legacy).getMethod("getUIMode");
                isSD = getUIMode.getReturnType().getMethod("isSD");
                // Gray text is optional. On failure grayText is null, and grayText() then uses its
                // fallback color.
                try {
                    grayText = Class.forName("wily.legacy.client.CommonColor", false, legacy)
                            .getField("GRAY_TEXT").get(null);
                    colorGet = grayText.getClass().getMethod("get");
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    grayText = null;
                }
                try {
                    // The SD font helper is optional. A null sdFont makes labels() pass sd() to
                    // the block instead.
                    sdFont = Class.forName("wily.legacy.util.client.LegacyFontUtil", false, legacy)
                            .getMethod("applySDFont", Consumer.class);
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    sdFont = null;
                }
                sd();
                present = true;
                EduMod.LOG.info("Legacy4J found: station menus use its console layout");
            } catch (ClassNotFoundException ignored) {
                // Legacy4J isn't in this install; nothing to do.
                present = false;
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                present = false;
                EduMod.LOG.warn("Legacy4J is installed but doesn't match what Education Edition expects;"
                        + " station menus keep their normal look", e);
            }
        }
        return present;
    }

    /**
     * Is the player on the SD design?
     */
    public static boolean sd() {
        try {
            // Any failure reads as the HD design.
            return (boolean) isSD.invoke(getUIMode.invoke(null));
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return false;
        }
    }

    /**
     * The ARGB color of Legacy4J's gray text.
     */
    public static int grayText() {
        // Fallback used when the color holder is missing. A single failed read below clears
        // grayText, so the fallback is used from then on.
        if (grayText == null || colorGet == null) return 0xFF323232;
        try {
            return (int) colorGet.invoke(grayText);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            grayText = null;
            return 0xFF323232;
        }
    }

    /**
     * Runs a label block through Legacy4J's SD font helper when it exists; otherwise
     * the block gets whether the current design is SD.
     */
    public static void labels(Consumer<Boolean> body) {
        if (sdFont != null) {
            try {
                sdFont.invoke(null, body);
                return;
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                // The helper is dropped after its first failure, and this and later calls run the
                // block directly with sd().
                sdFont = null;
            }
        }
        // No helper: pass the current design
        body.accept(sd());
    }

    public static void panel(class_332 g, int x, int y, int w, int h) {
        // The design is read on every call, so switching between SD and HD takes effect on the
        // next paint.
        g.method_52706(sd() ? SD_PANEL : PANEL, x, y, w, h);
    }

    public static void recess(class_332 g, int x, int y, int w, int h) {
        g.method_52706(RECESS, x, y, w, h);
    }

    public static void arrow(class_332 g, int x, int y, boolean sd) {
        // Each arrow is drawn at its sprite's own size: 16x14 for SD, 33x24 for HD.
        if (sd) g.method_52706(SMALL_ARROW, x, y, 16, 14);
        else g.method_52706(ARROW, x, y, 33, 24);
    }

    /**
     * Install a fresh slot-display override on {@code s}, reporting a size of {@code size}.
     */
    public static void slot(class_1735 s, int x, int y, int size, @Nullable BooleanSupplier warning) {
        Object display = display(size, warning);
        try {
            // The override is static, hence the null receiver. active() must have succeeded first,
            // or override is null and this throws NullPointerException.
            override.invoke(null, s, x, y, display);
        } catch (ReflectiveOperationException e) {
            // The failure from inside Legacy4J is unwrapped from InvocationTargetException when
            // present.
            throw new IllegalStateException("Couldn't place slot",
                    e.getCause() != null ? e.getCause() : e);
        }
    }

    /**
     * Make the proxy object implementing {@code LegacySlotDisplay}.
     */
    public static Object display(int size, @Nullable BooleanSupplier warning) {
        // displayClass is set only by a successful active(); the proxy needs it.
        return Proxy.newProxyInstance(
                LegacyUi.class.getClassLoader(),
                new Class[]{displayClass},
                handler(size, warning));
    }

    /**
     * @param size     size of slot
     * @param warning  when it returns true, the slot reports a warning
     * @return handler for the display proxy; other default methods keep their default behavior
     */
    private static InvocationHandler handler(int size, @Nullable BooleanSupplier warning) {
        return (proxy, method, args) -> {
            return switch (method.getName()) {
                // Width and height both report size, so the slot is always square.
                case "getWidth", "getHeight" -> size;
                case "isWarning" -> warning != null && warning.getAsBoolean();
                // Object methods use identity, so two displays are never equal and each hashes on
                // its own.
                case "hashCode" -> System.identityHashCode(proxy);
                case "equals" -> proxy == args[0];
                case "toString" -> "edu-slot-display(" + size + ")";
                // Abstract methods return null here, so an abstract method with a primitive return
                // type would throw NullPointerException through the proxy.
                default -> method.isDefault()
                        ? InvocationHandler.invokeDefault(proxy, method, args)
                        : null;
            };
        };
    }
}
