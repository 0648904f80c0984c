package edu.elrotor.recipe;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8786;

/** Серверная авто-раскладка рецепта станции по коду кнопки. */
public final class StationPlacement {
    /** Дно кодов авто-раскладки в коде кнопки. */
    public static final int PLACE_BASE = 1_000_000;

    private StationPlacement() {
    }

    /** Обработчик кнопки: {@code true} — код принадлежит авто-раскладке (при любом исходе),
     * {@code false} — это обычная кнопка, пусть её рассудит штатная логика. */
    public static boolean handle(class_1657 player, int id, StationRecipe.Station station, class_1263 stationInv) {
        if (id < PLACE_BASE) return false;
        if (!(player.method_37908() instanceof class_3218 world)) return true;

        List<class_8786<StationRecipe>> entries = StationRecipe.all(world.method_8433(), station);
        int index = id - PLACE_BASE;
        if (index >= entries.size()) return true; // чужой/битый код — молча в пол
        // Раскладываем только рецепты, известные книге рецептов игрока.
        if (!(player instanceof class_3222 sp) || !sp.method_14253().method_14878(entries.get(index))) return true;
        StationRecipe recipe = entries.get(index).comp_1933();

        // Сначала выгружаем содержимое стола в инвентарь игрока.
        class_1661 pi = player.method_31548();
        for (int s = 0; s < stationInv.method_5439(); s++) {
            class_1799 stack = stationInv.method_5441(s);
            if (!stack.method_7960()) pi.method_7398(stack);
        }
        // На каждый ингредиент набираем нужное количество из инвентаря, при нужде из нескольких стеков.
        int filled = 0;
        for (class_1799 ing : recipe.ingredients()) {
            if (filled >= stationInv.method_5439()) break;
            class_1799 order = ing.method_7972();
            int toTake = ing.method_7947();
            class_1799 gathered = class_1799.field_8037;
            for (int s = 0; s < pi.method_5439() && toTake > 0; s++) {
                class_1799 have = pi.method_5438(s);
                if (have.method_7960() || !class_1799.method_31577(have, order)) continue;
                int take = Math.min(toTake, have.method_7947());
                class_1799 part = have.method_7971(take);
                if (gathered.method_7960()) gathered = part;
                else gathered.method_7933(part.method_7947());
                toTake -= take;
            }
            if (!gathered.method_7960()) stationInv.method_5447(filled++, gathered);
        }
        stationInv.method_5431();
        pi.method_5431();
        return true;
    }
}
