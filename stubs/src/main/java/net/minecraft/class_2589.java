package net.minecraft;

/**
 * Stand-in for the game's BrewingStandBlockEntity: bottles (slots 0-2), ingredient (3) and fuel
 * (4). One blaze powder gives 20 brews; a brew takes 400 ticks while the ingredient mixes with a
 * bottle, then the brewing mixes ({@link class_1845}) make each bottle what it brews into and one
 * ingredient is used up.
 */
public class class_2589 extends class_2586 implements class_1263, class_3908 {
    /**
     * This stand writes nothing to NBT and reads nothing from it, so its slots, brew time and fuel
     * are not saved. The game's stand saves all three.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(5, class_1799.field_8037);
    int field_11878;
    private int fuel;
    private class_1792 itemBrewing;
    private final class_3913 propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            return index == 0 ? field_11878 : fuel;
        }

        @Override
        public void method_17391(int index, int value) {
            if (index == 0) field_11878 = value;
            else fuel = value;
        }

        @Override
        public int method_17389() {
            return 2;
        }
    };

    public class_2589(class_2338 pos, class_2680 state) {
        super(class_2591.field_11894, pos, state);
    }

    /** The tick: blaze powder refuels an empty stand; a brew runs while its ingredient stays, and a new one starts on fuel. */
    public static void method_31665(class_1937 world, class_2338 pos, class_2680 state, class_2589 stand) {
        // This tick never marks the stand changed and never updates the bottle block states, both
        // of which the game's tick does.
        class_1799 fuelStack = stand.inventory.get(4);
        if (stand.fuel <= 0 && fuelStack.method_31574(class_1802.field_8183)) {
            stand.fuel = 20;
            fuelStack.method_7934(1);
        }
        boolean canCraft = canCraft(world.method_59547(), stand.inventory);
        class_1799 ingredient = stand.inventory.get(3);
        if (stand.field_11878 > 0) {
            stand.field_11878--;
            if (stand.field_11878 == 0 && canCraft) {
                craft(world.method_59547(), stand.inventory);
            } else if (!canCraft || !ingredient.method_31574(stand.itemBrewing)) {
                stand.field_11878 = 0;
            }
        } else if (canCraft && stand.fuel > 0) {
            stand.fuel--;
            stand.field_11878 = 400;
            stand.itemBrewing = ingredient.method_7909();
        }
    }

    private static boolean canCraft(class_1845 brewing, class_2371<class_1799> slots) {
        class_1799 ingredient = slots.get(3);
        if (ingredient.method_7960() || !brewing.method_8077(ingredient)) return false;
        for (int i = 0; i < 3; i++) {
            if (!slots.get(i).method_7960() && brewing.method_8072(slots.get(i), ingredient)) return true;
        }
        return false;
    }

    private static void craft(class_1845 brewing, class_2371<class_1799> slots) {
        class_1799 ingredient = slots.get(3);
        for (int i = 0; i < 3; i++) slots.set(i, brewing.method_8078(ingredient, slots.get(i)));
        // No recipe remainder is placed or dropped and no brewing world event is sent, unlike the
        // game's stand.
        ingredient.method_7934(1);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("container.brewing");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new class_1708(syncId, playerInventory, this, propertyDelegate);
    }

    @Override
    public int method_5439() {
        return inventory.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < inventory.size() ? inventory.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(inventory, slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = inventory.get(slot);
        inventory.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        inventory.set(slot, stack);
    }

    /** Usable while the stand is still there and the player within 8 blocks of it. */
    @Override
    public boolean method_5443(class_1657 player) {
        return field_11863 != null && field_11863.method_8321(field_11867) == this
                && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64.0;
    }
}
