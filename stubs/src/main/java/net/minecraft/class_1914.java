package net.minecraft;

import java.util.Optional;

/** Stand-in for the game's TradeOffer: what a merchant asks, what it gives, and how often it has been used. */
public class class_1914 {
    private final class_9306 firstBuyItem;
    private final Optional<class_9306> secondBuyItem;
    private final class_1799 sellItem;
    private int uses;
    private final int maxUses;

    /**
     * The merchant's experience and the price multiplier are not kept: the stand-in's merchants
     * neither level up nor change their prices.
     */
    public class_1914(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem,
                      int maxUses, int merchantExperience, float priceMultiplier) {
        this.firstBuyItem = firstBuyItem;
        this.secondBuyItem = secondBuyItem;
        this.sellItem = sellItem;
        this.maxUses = maxUses;
    }

    /** getDisplayedFirstBuyItem */
    public class_1799 method_19272() { return firstBuyItem.itemStack(); }

    /** getDisplayedSecondBuyItem */
    public class_1799 method_8247() { return secondBuyItem.map(class_9306::itemStack).orElse(class_1799.field_8037); }

    /** getSellItem */
    public class_1799 method_8250() { return sellItem; }

    /** copySellItem */
    public class_1799 method_18019() { return sellItem.method_7972(); }

    /** use */
    public void method_8244() { uses++; }

    /** isDisabled: used up. */
    public boolean method_8255() { return uses >= maxUses; }

    /** matchesBuyItems: the first stack pays the first cost, the second the second (or is empty without one). */
    public boolean method_16952(class_1799 first, class_1799 second) {
        // Costs are the base counts here; the game's check uses the displayed first cost, adjusted
        // by demand, special price and price multiplier.
        if (!firstBuyItem.matches(first) || first.method_7947() < firstBuyItem.count()) return false;
        return secondBuyItem.isEmpty() ? second.method_7960()
                : secondBuyItem.get().matches(second) && second.method_7947() >= secondBuyItem.get().count();
    }

    /** depleteBuyItems: takes the costs from the stacks, if they pay them. */
    public boolean method_8256(class_1799 first, class_1799 second) {
        if (!method_16952(first, second)) return false;
        first.method_7934(firstBuyItem.count());
        secondBuyItem.ifPresent(cost -> second.method_7934(cost.count()));
        return true;
    }

    /** copy: what a client is sent. */
    public class_1914 copy() {
        class_1914 copy = new class_1914(firstBuyItem, secondBuyItem, sellItem.method_7972(), maxUses, 0, 0.0F);
        copy.uses = uses;
        return copy;
    }
}
