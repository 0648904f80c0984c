package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jspecify.annotations.Nullable;

/** Stand-in for the game's MerchantEntity: a mob with offers, made when first asked for, and a customer. */
public abstract class class_3988 extends class_1308 implements class_1915 {
    protected class_1916 field_17721;
    private @Nullable class_1657 customer;

    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_8259(@Nullable class_1657 customer) {
        this.customer = customer;
    }

    @Override
    public @Nullable class_1657 method_8257() {
        return customer;
    }

    /** hasCustomer */
    public boolean method_18009() {
        return customer != null;
    }

    @Override
    public class_1916 method_8264() {
        if (method_37908().method_8608()) throw new IllegalStateException("Cannot load Villager offers on the client");
        if (field_17721 == null) {
            field_17721 = new class_1916();
            method_7237();
        }
        return field_17721;
    }

    @Override
    public void method_8261(class_1916 offers) {
    }

    @Override
    public void method_8262(class_1914 offer) {
        // Only the offer itself is updated here; the game's trade also resets the ambient sound
        // delay, runs the merchant's after-trade step and, for a server player, triggers the trade
        // criterion.
        offer.method_8244();
    }

    /** fillRecipes: the offers of the merchant as it is now. */
    protected abstract void method_7237();

    /** fillRecipesFromPool: up to {@code count} offers from different factories of the pool, picked at random. */
    protected void method_19170(class_1916 offers, class_3853.class_1652[] pool, int count) {
        List<class_3853.class_1652> factories = new ArrayList<>(Arrays.asList(pool));
        int made = 0;
        while (made < count && !factories.isEmpty()) {
            class_1914 offer = factories.remove(field_5974.method_43048(factories.size())).method_7246(this, field_5974);
            if (offer != null) {
                offers.add(offer);
                made++;
            }
        }
    }
}
