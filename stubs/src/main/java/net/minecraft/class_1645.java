package net.minecraft;

import org.jspecify.annotations.Nullable;

/** Stand-in for the game's SimpleMerchant: the client's merchant, holding the offers the server sent. */
public class class_1645 implements class_1915 {
    private final class_1657 player;
    private class_1916 offers = new class_1916();

    public class_1645(class_1657 player) {
        this.player = player;
    }

    @Override
    public void method_8259(@Nullable class_1657 customer) {
    }

    @Override
    public class_1657 method_8257() {
        return player;
    }

    @Override
    public class_1916 method_8264() {
        return offers;
    }

    @Override
    public void method_8261(class_1916 offers) {
        this.offers = offers;
    }

    @Override
    public void method_8262(class_1914 offer) {
        offer.method_8244();
    }
}
