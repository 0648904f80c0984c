package net.minecraft;

import java.util.OptionalInt;

import org.jspecify.annotations.Nullable;

/** Stand-in for the game's Merchant: who trades with it, its offers, and the trade itself. */
public interface class_1915 {
    /** setCustomer */
    void method_8259(@Nullable class_1657 customer);

    /** getCustomer */
    @Nullable class_1657 method_8257();

    /** getOffers */
    class_1916 method_8264();

    /** setOffersFromServer */
    void method_8261(class_1916 offers);

    /** trade: one use of the offer. */
    void method_8262(class_1914 offer);

    /**
     * sendOffers: opens the merchant menu for the player and sends its client the offers (the
     * stand-in's screen shows no level, so the level is not sent).
     */
    default void method_17449(class_1657 player, class_2561 name, int levelProgress) {
        OptionalInt syncId = player.method_17355(new class_747((id, inventory, p) -> new class_1728(id, inventory, this), name));
        if (syncId.isPresent() && !method_8264().isEmpty() && player instanceof class_3222 serverPlayer) {
            // The game's trade-offer packet also carries the merchant's experience and whether it
            // levels up and can refresh trades; this one carries none of these.
            serverPlayer.field_13987.method_14364(new class_3943(syncId.getAsInt(), method_8264().copy()));
        }
    }
}
