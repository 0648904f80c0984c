package net.minecraft;

/** Stand-in for the game's SelectMerchantTradeC2SPacket: the offer the player picked on the merchant screen. */
public record class_2863(int tradeId) implements class_2596<class_3244> {

    @Override
    public void apply(class_3244 listener) {
        listener.onMerchantTradeSelect(this);
    }
}
