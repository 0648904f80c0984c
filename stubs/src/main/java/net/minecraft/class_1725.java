package net.minecraft;

/**
 * Stand-in for the game's MerchantInventory: the two cost slots and the result slot of the merchant
 * menu; the result is the sell item of the offer the costs pay (the selected one first).
 */
public class class_1725 implements class_1263 {
    private final class_1915 merchant;
    private final class_1799[] stacks = {class_1799.field_8037, class_1799.field_8037, class_1799.field_8037};
    private class_1914 tradeOffer;
    private int offerIndex;

    public class_1725(class_1915 merchant) {
        this.merchant = merchant;
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    /** removeStack: the result is always taken whole. */
    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = stacks[slot];
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 taken = stack.method_7971(slot == 2 ? stack.method_7947() : amount);
        if (stack.method_7960()) stacks[slot] = class_1799.field_8037;
        if (slot != 2) method_7645();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = stacks[slot];
        stacks[slot] = class_1799.field_8037;
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
        if (slot != 2) method_7645();
    }

    /**
     * Does nothing here, unlike the game's MerchantInventory, whose markDirty recomputes the
     * offer.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return merchant.method_8257() == player;
    }

    /** updateOffers: the offer the cost slots pay (either way round), and its sell item as the result. */
    public void method_7645() {
        tradeOffer = null;
        class_1799 first = stacks[0].method_7960() ? stacks[1] : stacks[0];
        class_1799 second = stacks[0].method_7960() ? class_1799.field_8037 : stacks[1];
        class_1916 offers = merchant.method_8264();
        class_1914 offer = first.method_7960() ? null : offers.method_8267(first, second, offerIndex);
        if (offer == null || offer.method_8255()) {
            tradeOffer = offer;
            offer = first.method_7960() ? null : offers.method_8267(second, first, offerIndex);
        }
        // The game's updateOffers also records the offer's merchant experience and calls the
        // merchant's onSellingItem with the result; this stub does neither.
        if (offer != null && !offer.method_8255()) {
            tradeOffer = offer;
            stacks[2] = offer.method_18019();
        } else {
            stacks[2] = class_1799.field_8037;
        }
    }

    /** getTradeOffer */
    public class_1914 method_7642() {
        return tradeOffer;
    }

    /** setOfferIndex */
    public void method_7643(int index) {
        offerIndex = index;
        method_7645();
    }
}
