/*
 * Matches the items left in the lab against a fixed reaction list and turns them into one product
 * stack, or into garbage if nothing matches. Reactions are built lazily into a cached list whose
 * order is the match priority. react checks each reaction with matches, shrinks the input stacks
 * in place by the required amounts, then plays the reaction's effect and drops the result as an
 * item entity. shown reuses the same list to build display stacks for the book, so recipes and
 * their book entries cannot drift apart.
 */
package edu.elrotor.data;

import edu.elrotor.registry.EduBlocks;
import edu.elrotor.registry.EduItems;
import edu.elrotor.registry.EduSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9334;

/** Reactions you can make in the lab block. First match wins; no match gives garbage. */
public final class LabReactions {

    /**
     * Visual and sound callback, run only after the inputs have been consumed.
     */
    @FunctionalInterface
    private interface Effect { void play(class_3218 level, class_2338 pos); }

    /**
     * Pairs a stack test with a supplier of the stack to display for it; the registry item is
     * looked up again on every test and every display.
     */
    private record Ing(Predicate<class_1799> test, Supplier<class_1799> shown) {}
    /**
     * An ingredient plus the number of items required; the count applies across all matching
     * stacks combined.
     */
    private record Part(Predicate<class_1799> test, int count, Supplier<class_1799> shown) {}
    private record Reaction(String name, List<Part> parts, Supplier<class_1799> result, Effect effect) {}

    private static Ing item(Supplier<class_1792> i) { return new Ing(s -> s.method_31574(i.get()), () -> new class_1799(i.get())); }
    private static Ing compound(String id) {
        return new Ing(s -> s.method_31574(EduItems.compound(id)), () -> new class_1799(EduItems.compound(id)));
    }
    private static Ing element(int z) {
        return new Ing(s -> s.method_31574(EduItems.ELEMENTS[z]), () -> new class_1799(EduItems.ELEMENTS[z]));
    }
    /** Any awkward potion (the vanilla base for these recipes). */
    private static Ing awkwardPotion() {
        return new Ing(LabReactions::isAwkwardPotion,
                () -> class_1844.method_57400(class_1802.field_8574, class_1847.field_8999));
    }
    private static boolean isAwkwardPotion(class_1799 s) {
        if (!s.method_31574(class_1802.field_8574)) return false;
        class_1844 pc = s.method_57824(class_9334.field_49651);
        return pc != null && pc.method_57401(class_1847.field_8999);
    }
    /**
     * Copies only the test and display supplier from the ingredient, so the same Ing factory can
     * be reused at different counts.
     */
    private static Part part(Ing ing, int count) { return new Part(ing.test(), count, ing.shown()); }

    /** A reaction in display form, for the book. */
    public record Shown(String name, List<class_1799> inputs, class_1799 result) {}

    /** Every reaction, shaped for the in-game book to render. */
    public static List<Shown> shown() {
        List<Shown> out = new ArrayList<>();
        for (Reaction r : reactions()) {
            List<class_1799> inputs = new ArrayList<>();
            // Each displayed input is a copy of the part's display stack, resized to that part's
            // required count.
            for (Part p : r.parts) inputs.add(p.shown.get().method_46651(p.count));
            out.add(new Shown(r.name, inputs, r.result.get()));
        }
        return out;
    }

    /**
     * Built on the first call to reactions() and reused afterwards; list order decides which
     * recipe wins when several could match.
     */
    private static List<Reaction> reactions;

    private static List<Reaction> reactions() {
        if (reactions != null) return reactions;
        List<Reaction> r = new ArrayList<>();

        // Needs three water and three sodium hypochlorite; larger amounts still match, and the
        // extra stays behind.
        r.add(new Reaction("bleach",
                List.of(part(compound("water"), 3), part(compound("sodium_hypochlorite"), 3)),
                () -> new class_1799(EduItems.BLEACH),
                (lvl, pos) -> { burst(lvl, pos, class_2398.field_11240, 30, .05); sound(lvl, pos, class_3417.field_14993, 2f, .8f); }));

        r.add(new Reaction("heat_block",
                List.of(part(element(26), 1), part(compound("water"), 1), part(item(() -> class_1802.field_8665), 1), part(compound("salt"), 1)),
                () -> new class_1799(EduBlocks.HEAT_BLOCK),
                (lvl, pos) -> { burst(lvl, pos, class_2398.field_11240, 20, .08); sound(lvl, pos, class_3417.field_15231, 1f, .6f); }));

        // Has a single part, so four or more sodium acetate, with nothing else present, makes one
        // ice bomb.
        r.add(new Reaction("ice_bomb",
                List.of(part(compound("sodium_acetate"), 4)),
                () -> new class_1799(EduItems.ICE_BOMB),
                (lvl, pos) -> { burst(lvl, pos, class_2398.field_28013, 30, .08); sound(lvl, pos, class_3417.field_15236, .5f, 1.2f); }));

        r.add(new Reaction("super_fertilizer",
                List.of(part(compound("ammonia"), 1), part(element(15), 1)),
                () -> new class_1799(EduItems.SUPER_FERTILIZER),
                (lvl, pos) -> { burst(lvl, pos, class_2398.field_17741, 25, .05); sound(lvl, pos, class_3417.field_14798, 1f, .3f); }));

        r.add(new Reaction("magnesium_salts",
                List.of(part(element(12), 1), part(compound("salt"), 1)),
                () -> new class_1799(EduItems.compound("magnesium_salts")),
                (lvl, pos) -> { burst(lvl, pos, class_2398.field_23956, 40, .05); sound(lvl, pos, class_3417.field_14548, 1f, .6f); }));

        // The classic lab demo: iodide catalyses the breakdown of hydrogen peroxide into foam.
        r.add(new Reaction("elephant_toothpaste",
                List.of(part(compound("soap"), 1), part(compound("potassium_iodide"), 1), part(compound("hydrogen_peroxide"), 1)),
                () -> new class_1799(EduItems.compound("garbage")),
                LabReactions::elephantToothpaste));  // the mixed-in waste shows as garbage

        // Each row pairs an atomic number with a potion name; every resulting reaction takes one
        // awkward potion plus one of that element.
        for (Object[] p : new Object[][] {{47, "antidote"}, {27, "elixir"}, {20, "eye_drops"}, {83, "tonic"}}) {
            int z = (int) p[0];
            String pot = (String) p[1];
            r.add(new Reaction(pot, List.of(part(awkwardPotion(), 1), part(element(z), 1)),
                    () -> new class_1799(switch (pot) {
                        case "antidote" -> EduItems.ANTIDOTE;
                        case "elixir" -> EduItems.ELIXIR;
                        case "eye_drops" -> EduItems.EYE_DROPS;
                        default -> EduItems.TONIC;
                    }),
                    (lvl, pos) -> { burst(lvl, pos, class_2398.field_11249, 20, .05); sound(lvl, pos, class_3417.field_14978, 1f, 1f); }));
        }

        reactions = r;
        return r;
    }

    /**
     * Only the first matching reaction runs, and it runs once per call. Stacks in kept are shrunk
     * in place, so any surplus stays with the caller. For example, 5 water plus 3 sodium
     * hypochlorite gives one bleach and leaves 2 water.
     */
    public static void react(class_3218 level, class_2338 pos, class_1657 player, List<class_1799> kept) {
        for (Reaction reaction : reactions()) {
            if (!matches(reaction, kept)) continue;
            // the reaction happens: consume exactly the required amounts
            for (Part p : reaction.parts) {
                // need drains across several stacks: with two stacks of 2 and a need of 3, it
                // takes 2 from the first stack and 1 from the second.
                int need = p.count;
                for (class_1799 s : kept) {
                    if (need <= 0) break;
                    if (s.method_7960() || !p.test.test(s)) continue;
                    int take = Math.min(need, s.method_7947());
                    s.method_7934(take);
                    need -= take;
                }
            }
            reaction.effect.play(level, pos);
            popOut(level, pos, reaction.result.get());
            sound(level, pos, EduSounds.LAB_PRODUCT, 1f, .6f);
            return;
        }
        // no reaction: whatever you brought comes out as worthless garbage
        for (class_1799 s : kept) s.method_7939(0);
        // Draws a value from 0 to 4; cases 0 to 3 are listed and 4 falls to default, so each
        // variant has the same chance.
        switch (level.method_8409().method_43048(5)) {
            case 0 -> {
                burst(level, pos, class_2398.field_11215, 60, .5);
                burst(level, pos, class_2398.field_11249, 20, .1);
                sound(level, pos, EduSounds.LAB_FIZZ, 1f, .8f);
                sound(level, pos, class_3417.field_15079, 1f, .5f);
            }
            case 1 -> {
                // One particle at a fixed point above the block, with zero spread and zero speed.
                level.method_14199(class_2398.field_11221, pos.method_10263() + .5, pos.method_10264() + 1.2, pos.method_10260() + .5, 1, 0, 0, 0, 0);
                sound(level, pos, class_3417.field_14956, 1f, .7f);
                sound(level, pos, class_3417.field_15152.comp_349(), 1f, .9f);
            }
            case 2 -> {
                burst(level, pos, class_2398.field_11239, 15, .1);
                burst(level, pos, class_2398.field_11240, 30, .08);
                sound(level, pos, class_3417.field_14993, 2f, .5f);
            }
            case 3 -> {
                burst(level, pos, class_2398.field_11237, 40, .05);
                sound(level, pos, class_3417.field_15102, 1f, .6f);
            }
            default -> {
                burst(level, pos, class_2398.field_11240, 50, .2);
                sound(level, pos, class_3417.field_15013, 1f, .6f);
            }
        }
        // A single garbage item is dropped, whatever the size of the lost input.
        popOut(level, pos, new class_1799(EduItems.compound("garbage")));
    }

    /**
     * Two passes decide a match. First, every non-empty stack must satisfy at least one part, so
     * any foreign item rejects the reaction. Second, each part's matching stacks must add up to at
     * least its count. Input with no non-empty stacks never matches.
     */
    private static boolean matches(Reaction reaction, List<class_1799> kept) {
        boolean any = false;
        for (class_1799 s : kept) {
            if (s.method_7960()) continue;
            any = true;
            boolean allowed = false;
            for (Part p : reaction.parts) if (p.test.test(s)) { allowed = true; break; }
            if (!allowed) return false;
        }
        if (!any) return false;
        for (Part p : reaction.parts) {
            int total = 0;
            // A stack that satisfies two parts counts toward both totals.
            for (class_1799 s : kept) if (!s.method_7960() && p.test.test(s)) total += s.method_7947();
            if (total < p.count) return false;
        }
        return true;
    }

    /** The elephant's toothpaste: a vivid foam column climbing from the lab. */
    private static void elephantToothpaste(class_3218 level, class_2338 pos) {
        // foam column: stacked colored bursts so it reads as rising tall
        int[] colors = {0xFF4F4F, 0x4FA8FF, 0x6FFF6F, 0xFFE04F, 0xFF7FD4};
        // One color is picked at random for the whole column.
        int color = colors[level.method_8409().method_43048(colors.length)];
        // Six bursts climb by 0.35 each and widen by 0.05 per step; at i = 5 the burst sits 2.85
        // above the base offset with a horizontal spread of 0.5.
        for (int i = 0; i < 6; i++) {
            level.method_14199(new class_2390(class_243.method_24457(color).method_46409(), 2f),
                    pos.method_10263() + .5, pos.method_10264() + 1.1 + i * .35, pos.method_10260() + .5,
                    25, .25 + i * .05, .15, .25 + i * .05, 0);
        }
        level.method_14199(class_2398.field_11241,
                pos.method_10263() + .5, pos.method_10264() + 1.5, pos.method_10260() + .5, 40, .4, .6, .4, .05);
        sound(level, pos, EduSounds.LAB_FIZZ, 1f, .6f);
        sound(level, pos, class_3417.field_14970, 1f, .9f);
    }

    private static void burst(class_3218 level, class_2338 pos, class_2394 what, int n, double speed) {
        // Particles are centered on the block and 1.1 above its base, spread 0.3 on each axis,
        // with the given speed.
        level.method_14199(what, pos.method_10263() + .5, pos.method_10264() + 1.1, pos.method_10260() + .5, n, .3, .3, .3, speed);
    }

    private static void sound(class_3218 level, class_2338 pos, class_3414 sound, float vol, float pitch) {
        // The player argument is null, so no player is left out of hearing the sound.
        level.method_8396(null, pos, sound, class_3419.field_15245, vol, pitch);
    }

    private static void popOut(class_3218 level, class_2338 pos, class_1799 stack) {
        // The product spawns just above the block's center.
        class_1542 out = new class_1542(level, pos.method_10263() + .5, pos.method_10264() + 1.05, pos.method_10260() + .5, stack);
        // Gives the item a small random horizontal drift and a fixed upward speed of 0.25, so it
        // pops out of the top of the block.
        out.method_18800(level.method_8409().method_43059() * .02, 0.25, level.method_8409().method_43059() * .02);
        out.method_6988();
        level.method_8649(out);
    }

    private LabReactions() {}
}
