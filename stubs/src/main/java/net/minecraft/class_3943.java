package net.minecraft;

/** Stand-in for the game's SetTradeOffersS2CPacket: the offers of the merchant menu the server opened. */
public record class_3943(int method_17589, class_1916 method_17590) implements class_2596<class_2602> {

    /**
     * Only the sync id and offers here; the game's packet also carries level and experience.
     */
    @Override
    public void apply(class_2602 listener) {
        listener.method_17586(this);
    }
}
