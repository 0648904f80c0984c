/*
 * Fills a station's inventory from the player's inventory when a button id at or above PLACE_BASE
 * arrives. The id minus PLACE_BASE indexes the key-sorted list from StationRecipe.all, so both
 * sides must build that list the same way. The station's current contents are first handed back to
 * the player. Then each ingredient is gathered from matching stacks into the next free station
 * slot.
 */
package edu.elrotor.recipe;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8786;

/** Server-side auto-placement of a station recipe, chosen by button id. */
public final class StationPlacement {
    /** The lowest button id that stands for auto-placement. */
    public static final int PLACE_BASE = 1_000_000;

    private StationPlacement() {
    }

    /** Button handler: {@code true} when the id belongs to auto-placement (whatever the outcome),
     * {@code false} for an ordinary button, left to the menu's own logic. */
    public static boolean handle(class_1657 player, int id, StationRecipe.Station station, class_1263 stationInv) {
        if (id < PLACE_BASE) return false;
        // Any other world type is claimed but does nothing, so only the server world moves items.
        if (!(player.method_37908() instanceof class_3218 world)) return true;

        List<class_8786<StationRecipe>> entries = StationRecipe.all(world.method_8433(), station);
        // For example, id 1_000_003 selects the fourth recipe in key order.
        int index = id - PLACE_BASE;
        if (index >= entries.size()) return true; // a foreign or broken id is dropped silently
        // Only recipes the player's recipe book knows are placed.
        if (!(player instanceof class_3222 sp) || !sp.method_14253().method_14878(entries.get(index))) return true;
        StationRecipe recipe = entries.get(index).comp_1933();

        // First the table's contents go back to the player's inventory.
        class_1661 pi = player.method_31548();
        for (int s = 0; s < stationInv.method_5439(); s++) {
            class_1799 stack = stationInv.method_5441(s);
            // Each station slot is removed and offered to the player's inventory, so the station
            // is empty before filling.
            if (!stack.method_7960()) pi.method_7398(stack);
        }
        // Each ingredient gathers its count from the inventory, from several stacks if needed.
        int filled = 0;
        for (class_1799 ing : recipe.ingredients()) {
            // Stops once every station slot is used, so extra ingredients are skipped.
            if (filled >= stationInv.method_5439()) break;
            class_1799 order = ing.method_7972();
            int toTake = ing.method_7947();
            class_1799 gathered = class_1799.field_8037;
            for (int s = 0; s < pi.method_5439() && toTake > 0; s++) {
                class_1799 have = pi.method_5438(s);
                // A stack matches only when its item and components equal the ingredient's, so a
                // renamed stack, for example, is skipped.
                if (have.method_7960() || !class_1799.method_31577(have, order)) continue;
                int take = Math.min(toTake, have.method_7947());
                // Splits the amount off the inventory stack. Gathering 5 from stacks of 3 and 4
                // takes 3, then 2.
                class_1799 part = have.method_7971(take);
                if (gathered.method_7960()) gathered = part;
                else gathered.method_7933(part.method_7947());
                toTake -= take;
            }
            // A short supply still places what was found. An ingredient with none found takes no
            // slot, so later ingredients move one slot left.
            if (!gathered.method_7960()) stationInv.method_5447(filled++, gathered);
        }
        // Both inventories are marked changed after the item moves.
        stationInv.method_5431();
        pi.method_5431();
        return true;
    }
}
