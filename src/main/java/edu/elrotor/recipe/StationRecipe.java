/*
 * Represents a recipe as fixed ingredient stacks and a result stack, bound to a Station that
 * supplies the recipe type, serializer and icon item. codec and streamCodec read and write only
 * the ingredients and the result, taking the station from their argument. all lists a station's
 * recipes sorted by key, and StationPlacement uses that index order. The recipe never matches a
 * crafting grid itself, so its items are placed only through StationPlacement.
 */
package edu.elrotor.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1863;
import net.minecraft.class_1865;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_8786;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

/** A station recipe: a list of input stacks → a result. */
public class StationRecipe implements class_1860<class_9694> {

    /** A station: its key name, its icon item ({@code block}), and its recipes' type and serializer. */
    public static final class Station {
        public final String name;
        public final Supplier<class_1792> block;
        /**
         * Type and serializer are mutable and left unset by the constructor, so they read null
         * until assigned; all and the type and serializer getters depend on them.
         */
        public class_3956<StationRecipe> type;
        public class_1865<StationRecipe> serializer;

        private Station(String name, Supplier<class_1792> block) {
            this.name = name;
            this.block = block;
        }
    }

    private final Station station;
    private final List<class_1799> ingredients;
    private final class_1799 result;

    public StationRecipe(Station station, List<class_1799> ingredients, class_1799 result) {
        this.station = station;
        // Stores an unmodifiable copy, so later changes to the caller's list have no effect.
        this.ingredients = List.copyOf(ingredients);
        this.result = result;
    }

    public static MapCodec<StationRecipe> codec(Station station) {
        // The map form has exactly two fields, "ingredients" and "result"; the station is never
        // written.
        return RecordCodecBuilder.mapCodec(inst -> inst.group(
                class_1799.field_24671.listOf().fieldOf("ingredients").forGetter(r -> r.ingredients),
                class_1799.field_24671.fieldOf("result").forGetter(r -> r.result)
        ).apply(inst, (ingredients, result) -> new StationRecipe(station, ingredients, result)));
    }

    public static class_9139<class_9129, StationRecipe> streamCodec(Station station) {
        // Writes the ingredient list and then the result, and rebuilds with the given station.
        return class_9139.method_56435(
                class_1799.field_48350, r -> r.ingredients,
                class_1799.field_48349, r -> r.result,
                (ingredients, result) -> new StationRecipe(station, ingredients, result)
        );
    }

    /** All of a station's recipes from the {@code RecipeManager}, in a stable order (by key). */
    public static List<class_8786<StationRecipe>> all(class_1863 manager, Station station) {
        List<class_8786<StationRecipe>> list = new ArrayList<>(manager.method_30027(station.type));
        // Sorts by the key's string form so indexes do not depend on the manager's order.
        list.sort(Comparator.comparing(e -> e.comp_1932().toString()));
        return list;
    }

    public Station station() {
        return station;
    }

    public List<class_1799> ingredients() {
        return ingredients;
    }

    public class_1799 result() {
        return result;
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        // Always false, so a crafting grid never matches this recipe.
        return false;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        // Hands out a copy, so the caller cannot alter the stored result.
        return result.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        return true;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 registries) {
        // Returns the stored stack itself, not a copy.
        return result;
    }

    @Override
    public class_2371<class_1856> method_8117() {
        class_2371<class_1856> list = class_2371.method_10211();
        for (class_1799 stack : ingredients) {
            // Each stack becomes an ingredient of its item alone, dropping count and components.
            list.add(class_1856.method_8091(new class_1935[]{stack.method_7909()}));
        }
        return list;
    }

    @Override
    public boolean method_8118() {
        return false;
    }

    @Override
    public boolean method_49188() {
        return true;
    }

    @Override
    public String method_8112() {
        return "";
    }

    @Override
    public class_1799 method_17447() {
        // The icon is built as a new stack from the station's block supplier on each call.
        return new class_1799(station.block.get());
    }

    @Override
    public class_1865<?> method_8119() {
        // Returns the station's serializer at call time, which may still be unset.
        return station.serializer;
    }

    @Override
    public class_3956<?> method_17716() {
        return station.type;
    }
}
