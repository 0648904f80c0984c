package net.minecraft;

import java.util.ArrayList;

/** Stand-in for the game's TradeOfferList: a merchant's offers, in order. */
public class class_1916 extends ArrayList<class_1914> {

    /**
     * getValidOffer: the selected offer (index above 0) if the stacks pay it, else the first offer
     * they pay; null when none.
     */
    public class_1914 method_8267(class_1799 first, class_1799 second, int index) {
        if (index > 0 && index < size()) {
            class_1914 offer = get(index);
            return offer.method_16952(first, second) ? offer : null;
        }
        for (class_1914 offer : this) {
            if (offer.method_16952(first, second)) return offer;
        }
        return null;
    }

    /** copy */
    public class_1916 copy() {
        class_1916 copy = new class_1916();
        for (class_1914 offer : this) copy.add(offer.copy());
        return copy;
    }
}
