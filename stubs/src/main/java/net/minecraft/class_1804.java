package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for the game's LeadItem. */
public class class_1804 extends class_1792 {

    /**
     * This stub has no block-use override, unlike the game's LeadItem, which ties a player's
     * leashed mobs to a fence it is used on.
     */
    public class_1804(class_1792.class_1793 settings) {
        super(settings);
    }

    /** collectLeashablesAround: leashable entities within 7 blocks of the position matching the predicate. */
    public static List<class_9817> method_61166(class_1937 world, class_2338 pos, Predicate<class_9817> predicate) {
        double x = pos.method_10263() + 0.5, y = pos.method_10264() + 0.5, z = pos.method_10260() + 0.5;
        class_238 box = new class_238(x - 7, y - 7, z - 7, x + 7, y + 7, z + 7);
        List<class_9817> found = new ArrayList<>();
        for (class_1297 entity : world.method_8390(class_1297.class, box, e -> e instanceof class_9817 l && predicate.test(l)))
            found.add((class_9817) entity);
        return found;
    }
}
