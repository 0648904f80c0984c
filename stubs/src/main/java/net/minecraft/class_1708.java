package net.minecraft;

/**
 * Stand-in for the game's BrewingStandScreenHandler: the bottles (slots 0-2), the ingredient (3),
 * the fuel (4), the inventory (5-31) and the hotbar (32-40); the stand's brew time and fuel are
 * synced properties.
 */
public class class_1708 extends class_1703 {
    private final class_1263 inventory;
    private final class_3913 propertyDelegate;
    private final class_1735 ingredientSlot;

    /** The client's menu: its own slots and properties, filled by the sync. */
    public class_1708(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new class_1277(5), new class_3913() {
            private final int[] values = new int[2];

            @Override
            public int method_17390(int index) {
                return values[index];
            }

            @Override
            public void method_17391(int index, int value) {
                values[index] = value;
            }

            @Override
            public int method_17389() {
                return values.length;
            }
        });
    }

    public class_1708(int syncId, class_1661 playerInventory, class_1263 inventory, class_3913 propertyDelegate) {
        // Unlike the game's handler, there is no check that the inventory has 5 slots and the
        // delegate 2 properties.
        super(class_3917.field_17332, syncId);
        this.inventory = inventory;
        this.propertyDelegate = propertyDelegate;
        class_1845 brewing = playerInventory.field_7546.method_37908().method_59547();
        method_7621(new class_1711(inventory, 0, 56, 51));
        method_7621(new class_1711(inventory, 1, 79, 58));
        method_7621(new class_1711(inventory, 2, 102, 51));
        ingredientSlot = method_7621(new class_1710(brewing, inventory, 3, 79, 17));
        method_7621(new class_1709(inventory, 4, 17, 17));
        for (int i = 0; i < propertyDelegate.method_17389(); i++) {
            int index = i;
            method_17362(new class_3915() {
                @Override
                public int method_17407() {
                    return propertyDelegate.method_17390(index);
                }

                @Override
                public void method_17404(int value) {
                    propertyDelegate.method_17391(index, value);
                }
            });
        }
        standin$playerSlots(playerInventory, 8, 84);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return inventory.method_5443(player);
    }

    /**
     * Shift-click: from the inventory, fuel to the fuel slot, an ingredient to the ingredient slot,
     * a bottle to the bottle slots, anything else between inventory and hotbar; from the stand to
     * the inventory, last slot first.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        boolean moved;
        if (index < 5) {
            // The game's handler also calls the slot's onQuickTransfer after a move out of the
            // stand; this stub does not.
            moved = method_7616(stack, 5, 41, true);
        } else if (class_1709.method_7630(stack)) {
            moved = method_7616(stack, 4, 5, false) || ingredientSlot.method_7680(stack) && method_7616(stack, 3, 4, false);
        } else if (ingredientSlot.method_7680(stack)) {
            moved = method_7616(stack, 3, 4, false);
        } else if (class_1711.method_7631(stack)) {
            moved = method_7616(stack, 0, 3, false);
        } else {
            moved = index < 32 ? method_7616(stack, 32, 41, false) : method_7616(stack, 5, 32, false);
        }
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        if (stack.method_7947() == copy.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, copy);
        return copy;
    }

    /** The fuel left, 0-20 brews. */
    public int method_17377() {
        return propertyDelegate.method_17390(1);
    }

    /** The brew's ticks to go, 400 down to 0 (0: not brewing). */
    public int method_17378() {
        return propertyDelegate.method_17390(0);
    }

    /** Stand-in for the game's BrewingStandScreenHandler.FuelSlot: blaze powder only. */
    static class class_1709 extends class_1735 {
        class_1709(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return method_7630(stack);
        }

        static boolean method_7630(class_1799 stack) {
            return stack.method_31574(class_1802.field_8183);
        }
    }

    /** Stand-in for the game's BrewingStandScreenHandler.IngredientSlot: what the brewing mixes take as an ingredient. */
    static class class_1710 extends class_1735 {
        private final class_1845 brewing;

        class_1710(class_1845 brewing, class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
            this.brewing = brewing;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return brewing.method_8077(stack);
        }
    }

    /** Stand-in for the game's BrewingStandScreenHandler.PotionSlot: one potion or glass bottle. */
    static class class_1711 extends class_1735 {
        class_1711(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return method_7631(stack);
        }

        @Override
        public int method_7676(class_1799 stack) {
            return 1;
        }

        static boolean method_7631(class_1799 stack) {
            return stack.method_31574(class_1802.field_8574) || stack.method_31574(class_1802.field_8469);
        }
    }
}
