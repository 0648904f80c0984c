package net.minecraft;

/**
 * Stand-in for the game's MerchantScreenHandler: the merchant menu, with its two cost slots, the
 * result slot and the player's inventory; picking an offer fills the costs from the inventory.
 */
public class class_1728 extends class_1703 {
    private final class_1915 merchant;
    private final class_1725 merchantInventory;

    /** The client's menu, over a merchant that gets its offers from the server. */
    public class_1728(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new class_1645(playerInventory.field_7546));
    }

    public class_1728(int syncId, class_1661 playerInventory, class_1915 merchant) {
        super(class_3917.field_17340, syncId);
        this.merchant = merchant;
        this.merchantInventory = new class_1725(merchant);
        method_7621(new class_1735(merchantInventory, 0, 136, 37));
        method_7621(new class_1735(merchantInventory, 1, 162, 37));
        method_7621(new class_1727(playerInventory.field_7546, merchant, merchantInventory, 2, 220, 37));
        standin$playerSlots(playerInventory, 108, 84);
    }

    @Override
    public void method_7609(class_1263 inventory) {
        merchantInventory.method_7645();
        super.method_7609(inventory);
    }

    /** setRecipeIndex: the offer picked on the screen. */
    public void method_7650(int index) {
        merchantInventory.method_7643(index);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return merchant.method_8257() == player;
    }

    /** Shift-click: the result into the inventory (making the trade), costs out, inventory rows across. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        // The game's handler also calls onQuickTransfer and plays the merchant's yes sound when
        // the result is moved; this stub does neither.
        boolean moved = index == 2 ? method_7616(stack, 3, 39, true)
                : index < 2 ? method_7616(stack, 3, 39, false)
                : index < 30 ? method_7616(stack, 30, 39, false) : method_7616(stack, 3, 30, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        if (stack.method_7947() == copy.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, stack);
        return copy;
    }

    /** onClosed: the merchant is free again; what the cost slots hold goes back to the player. */
    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        merchant.method_8259(null);
        // The game's handler gives the items back only on the server side, and drops them instead
        // when the player is dead or disconnected.
        if (player instanceof class_3222) {
            player.method_31548().method_7398(merchantInventory.method_5441(0));
            player.method_31548().method_7398(merchantInventory.method_5441(1));
        }
    }

    /** switchTo: an offer picked with empty cost slots is filled from the player's inventory. */
    public void method_20215(int index) {
        if (index < 0 || index >= method_17438().size()) return;
        for (int slot = 0; slot < 2; slot++) {
            class_1799 held = merchantInventory.method_5438(slot);
            if (!held.method_7960() && !method_7616(held, 3, 39, true)) return;
            merchantInventory.method_5447(slot, held.method_7960() ? class_1799.field_8037 : held);
        }
        if (merchantInventory.method_5438(0).method_7960() && merchantInventory.method_5438(1).method_7960()) {
            class_1914 offer = method_17438().get(index);
            fill(0, offer.method_19272());
            fill(1, offer.method_8247());
        }
    }

    /** Moves stacks of the cost's item from the inventory into the cost slot, up to a full stack. */
    private void fill(int slot, class_1799 cost) {
        if (cost.method_7960()) return;
        for (int i = 3; i < 39; i++) {
            class_1799 stack = field_7761.get(i).method_7677();
            class_1799 held = merchantInventory.method_5438(slot);
            if (stack.method_7960() || !class_1799.method_31577(stack, cost)) continue;
            int room = cost.method_7914() - (held.method_7960() ? 0 : held.method_7947());
            int n = Math.min(room, stack.method_7947());
            if (n <= 0) break;
            class_1799 moved = stack.method_7972();
            moved.method_7939((held.method_7960() ? 0 : held.method_7947()) + n);
            stack.method_7934(n);
            merchantInventory.method_5447(slot, moved);
        }
    }

    /** setOffers: the offers the server sent (client). */
    public void method_17437(class_1916 offers) {
        merchant.method_8261(offers);
    }

    /** getRecipes */
    public class_1916 method_17438() {
        return merchant.method_8264();
    }
}
