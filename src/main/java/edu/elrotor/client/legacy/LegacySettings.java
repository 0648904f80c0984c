package edu.elrotor.client.legacy;

import edu.elrotor.EduMod;
import edu.elrotor.client.ControlTips;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

import net.minecraft.class_7172;

/**
 * Adds our Control Tips toggle to Legacy4J's Key Binds menu.
 *
 * Legacy4J is reached only through reflection:
 * <ul>
 *   <li>The list comes from
 *       {@code wily.legacy.client.screen.RenderableVList$Access#getRenderableVList()}.</li>
 *   <li>The option row is made by
 *       {@code wily.legacy.client.LegacyOptions#of} from {@link ControlTips#OPTION}.</li>
 * </ul>
 *
 * Any unsuccessful setup deactivates us entirely.
 */
public final class LegacySettings {
    /**
     * Whether setup or adding has already failed
     */
    private static boolean failed;

    /**
     * A one-element {@code FactoryConfig[]} holding our option, built reflectively.
     */
    private static Object configs;
    /**
     * {@code RenderableVList$Access.getRenderableVList()}
     */
    private static Method getList;
    /**
     * {@code RenderableVList#addOptions}
     */
    private static Method addOptions;

    private LegacySettings() {
    }

    /**
     * Add the {@link #configs} to the screen's option list.
     */
    public static void addToKeyBinds(Object screen) {
        if (failed) return;
        try {
            // configs is assigned last in setup, so null means setup never finished. If setup
            // throws, failed blocks any retry.
            if (configs == null) {
                setup();
            }
            // Each call adds the option to the list of the given screen only, so it has to run for
            // every Key Binds screen built.
            addOptions.invoke(getList.invoke(screen), configs);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            failed = true;
            EduMod.LOG.warn("Couldn't add Control Tips to Legacy4J's Key Binds menu", e);
        }
    }

    /**
     * Called only once to find Legacy4J's internals and make {@link #configs} from our option.
     */
    private static void setup() throws ReflectiveOperationException {
        ClassLoader legacy = LegacySettings.class.getClassLoader();

        // Make sure our option exists, then wrap it as a Legacy4J config
        ControlTips.ensureLoaded();
        Object option = Class.forName("wily.legacy.client.LegacyOptions", false, legacy)
                .getMethod("of", class_7172.class).invoke(null, ControlTips.OPTION);

        // addOptions takes a FactoryConfig array
        Object arr = Array.newInstance(Class.forName("wily.factoryapi.base.config.FactoryConfig", false, legacy), 1);
        Array.set(arr, 0, option);
        getList = Class.forName("wily.legacy.client.screen.RenderableVList$Access", false, legacy)
                .getMethod("getRenderableVList");
        // The lookup uses the array's own class so the parameter type is exactly FactoryConfig[].
        addOptions = Class.forName("wily.legacy.client.screen.RenderableVList", false, legacy)
                .getMethod("addOptions", arr.getClass());

        // Assigned last; see the null check in addToKeyBinds.
        configs = arr;
    }
}
