package edu.elrotor.client.legacy;

import edu.elrotor.EduMod;
import edu.elrotor.EduRules;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4068;
import net.minecraft.class_525;
import net.minecraft.class_5250;
import net.minecraft.class_7919;
import net.minecraft.class_8100;

/**
 * Adds an Education Edition toggle to Legacy4J's world-creation "More Options" screen.
 *
 * The toggle is a Legacy4J {@code TickBox} bound to the {@link EduRules#EDUCATION_FEATURES}
 * game rule, placed in the screen's game list. Legacy4J is reached only through reflection.
 */
public final class LegacyWorldOptions {
    /** Set when we fail to set up */
    private static boolean failed;

    private LegacyWorldOptions() {}

    /**
     * Adds the toggle to the game list.
     * @param screen the {@code WorldMoreOptionsScreen}
     * @param anchor list entry to insert after
     * @param createWorld the create-world screen
     */
    public static void addEducationToggle(Object screen, Object anchor, class_525 createWorld) {
        // Skipped without a create-world screen. After one failure, the toggle is never tried
        // again.
        if (failed || createWorld == null) return;
        try {
            ClassLoader legacy = LegacyWorldOptions.class.getClassLoader();

            Field gameRenderableListField = Class.forName("wily.legacy.client.screen.WorldMoreOptionsScreen", false, legacy)
                    .getDeclaredField("gameRenderables");
            // gameRenderables is a declared, non-public field, so it must be made accessible
            // before reading.
            gameRenderableListField.setAccessible(true);
            List<class_4068> gameRenderables = (List<class_4068>) Class
                    .forName("wily.legacy.client.screen.RenderableVList", false, legacy)
                    .getField("renderables").get(gameRenderableListField.get(screen));

            Class<?> tickBoxClass = Class.forName("wily.legacy.client.screen.TickBox", false, legacy);
            Field selected = tickBoxClass.getField("selected");
            Method updateMessage = tickBoxClass.getMethod("updateMessage");
            Constructor<?> constructor = tickBoxClass.getConstructor(int.class, int.class, boolean.class,
                    Function.class, Function.class, Consumer.class);

            class_8100 worldCreator = createWorld.method_48657();
            class_5250 label = class_2561.method_43471("createWorld.edu.education");
            class_7919 tooltip = class_7919.method_47407(class_2561.method_43471("createWorld.edu.education.info"));
            // The label and tooltip are the same whether the box is ticked or not.
            Function<Boolean, class_2561> message = value -> label;
            Function<Boolean, class_7919> info = value -> tooltip;

            // Pressing the box writes its selected state into the create-world game rules. A
            // failed read is only logged, and the rule keeps its value.
            Consumer<Object> apply = box -> {
                try {
                    ((class_1928.class_4310) worldCreator.method_48734()
                            .method_20746(EduRules.EDUCATION_FEATURES))
                            .method_20758(selected.getBoolean(box), null);
                } catch (ReflectiveOperationException e) {
                    EduMod.LOG.warn("Couldn't read the Education Edition tick box", e);
                }
            };
            Object tickbox = constructor.newInstance(0, 0,
                    worldCreator.method_48734().method_8355(EduRules.EDUCATION_FEATURES) /* default value */,
                    // A message to display
                    message,
                    // Tooltip on hover
                    info,
                    // Save the current value to the game rules
                    apply);

            // Existing tick boxes are recognised by a message equal to the rule's translated name.
            class_5250 name = class_2561.method_43471(EduRules.EDUCATION_FEATURES.method_27334());

            // Drop any tick box for this rule that is already there
            gameRenderables.removeIf(widget -> tickBoxClass.isInstance(widget) && widget instanceof class_339 existingButton && name.equals(existingButton.method_25369()));

            // Add the new tick box after the anchor, or at the end
            final int insert = gameRenderables.indexOf(anchor);
            // indexOf gives -1 when the anchor is absent, and the box is then appended at the end.
            gameRenderables.add(insert >= 0 ? insert + 1 : gameRenderables.size(), (class_4068) tickbox);

            // Keep the tick box in step when the rules change elsewhere
            worldCreator.method_48712(creator -> {
                // The box is changed only when it differs from the rule, then its message is
                // refreshed. Errors are ignored, so the box can lag behind the rule.
                try {
                    boolean now = creator.method_48734().method_8355(EduRules.EDUCATION_FEATURES);
                    if (selected.getBoolean(tickbox) != now) {
                        selected.setBoolean(tickbox, now);
                        updateMessage.invoke(tickbox);
                    }
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                }
            });
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            failed = true;
            EduMod.LOG.warn("Couldn't add the Education Edition toggle to Legacy4J's world options", e);
        }
    }
}
