package net.minecraft;

import java.net.URL;
import java.util.Optional;

/** Stand-in for the game's ResourceManager: reads {@code assets/<namespace>/<path>} from the class path. */
public class class_3300 {

    public Optional<class_3298> method_14486(class_2960 id) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // The first class-path match wins, and no resource pack overrides it.
        URL url = (loader != null ? loader : class_3300.class.getClassLoader())
                .getResource("assets/" + id.method_12836() + "/" + id.method_12832());
        return Optional.ofNullable(url).map(class_3298::new);
    }
}
