/*
 * Implements a special crafting recipe that turns one leather item plus exactly one Bleach into a
 * single copy of that item dyed WHITE. Both the match test and the assembly call the shared
 * leather scan, so a grid is accepted exactly when it would produce a result. The interface
 * overrides only delegate to the public matches and assemble.
 */
package edu.elrotor.recipe;

import edu.elrotor.registry.EduItems;

import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9282;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

/** Bleaching: a leather item + Bleach in the crafting grid → the same item, dyed white. */
public class BleachRecipe extends class_1852 {
    /** White (0xF9FFFE). */
    public static final int WHITE = 0xF9FFFE;

    /**
     * The five item constants counted as leather; only these can be bleached.
     */
    private static final Set<class_1792> LEATHER = Set.of(
            class_1802.field_8267, class_1802.field_8577, class_1802.field_8570,
            class_1802.field_8370, class_1802.field_18138);

    public BleachRecipe(class_7710 category) {
        super(category);
    }

    /** The single leather item when there is exactly one bleach, or empty. Shared by
     * matches and assemble. */
    private static class_1799 leather(class_9694 input) {
        class_1799 piece = class_1799.field_8037;
        int bleach = 0;
        // A helmet with one Bleach returns the helmet. Two Bleach, a second leather item or any
        // other item returns empty.
        for (int slot = 0; slot < input.method_59983(); slot++) {
            class_1799 s = input.method_59984(slot);
            if (s.method_7960()) continue;
            if (s.method_31574(EduItems.BLEACH)) bleach++;
            else if (LEATHER.contains(s.method_7909()) && piece.method_7960()) piece = s;
            else return class_1799.field_8037; // a second item or a foreign ingredient
        }
        // Zero Bleach also gives empty, even with a leather item present.
        return bleach == 1 ? piece : class_1799.field_8037;
    }

    public boolean matches(class_9694 input, class_1937 world) {
        return !leather(input).method_7960();
    }

    public class_1799 assemble(class_9694 input, class_7225.class_7874 lookup) {
        class_1799 piece = leather(input);
        if (piece.method_7960()) return class_1799.field_8037;
        // Copies the input with count 1, so its other components come along.
        class_1799 out = piece.method_46651(1);
        class_9282 prev = out.method_57824(class_9334.field_49644);
        out.method_57379(class_9334.field_49644,
                new class_9282(WHITE, prev == null || prev.comp_2385()));
        return out;
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        return matches(input, world);
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return assemble(input, lookup);
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Needs at least two grid slots, one for the leather item and one for the Bleach.
        return width * height >= 2;
    }

    @Override
    public class_1865<?> method_8119() {
        // Returns whatever SERIALIZER holds at call time.
        return SERIALIZER;
    }

    public static class_1865<BleachRecipe> SERIALIZER;
}
