/*
 * Unlike the game's screen, nothing scrolls, so offers past the seventh are never shown or picked,
 * and neither the experience bar nor the merchant level beside the title is drawn.
 */
package net.minecraft;

/**
 * Stand-in for the game's MerchantScreen: the merchant menu's screen, listing up to seven offers
 * (costs, arrow, result) as buttons beside the cost and result slots; pressing one picks it, fills
 * its costs from the inventory and tells the server.
 */
public class class_492 extends class_465<class_1728> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/villager.png");
    private static final class_2960 OUT_OF_STOCK = class_2960.method_60656("container/villager/out_of_stock");
    private static final class_2960 TRADE_ARROW = class_2960.method_60656("container/villager/trade_arrow");
    private static final class_2960 TRADE_ARROW_OUT_OF_STOCK = class_2960.method_60656("container/villager/trade_arrow_out_of_stock");
    private static final class_2561 TRADES = class_2561.method_43471("merchant.trades");
    private static final int OFFERS_SHOWN = 7;

    private int selectedIndex;
    private final class_493[] offers = new class_493[OFFERS_SHOWN];

    public class_492(class_1728 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        field_2792 = 276;
        field_25269 = 107;
    }

    /** syncRecipeIndex */
    private void method_2496() {
        field_2797.method_7650(selectedIndex);
        field_2797.method_20215(selectedIndex);
        field_22787.method_1562().method_52787(new class_2863(selectedIndex));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        for (int i = 0; i < OFFERS_SHOWN; i++) {
            offers[i] = method_37063(new class_493(field_2776 + 5, field_2800 + 18 + i * 20, i, button -> {
                selectedIndex = ((class_493) button).index;
                method_2496();
            }));
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, 49 + field_2792 / 2 - field_22793.method_27525(field_22785) / 2, 6, 0xFF404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
        context.method_51439(field_22793, TRADES, 5 - field_22793.method_27525(TRADES) / 2 + 48, 6, 0xFF404040, false);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(TEXTURE, field_2776, field_2800, 0.0F, 0.0F, field_2792, field_2779, 512, 256);
        class_1916 list = field_2797.method_17438();
        if (selectedIndex < list.size() && list.get(selectedIndex).method_8255()) {
            context.method_52706(OUT_OF_STOCK, field_2776 + 83 + 99, field_2800 + 35, 28, 21);
        }
    }

    /** The panel, then each offer shown: first cost, second cost, arrow, result. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_1916 list = field_2797.method_17438();
        // Visibility follows the raw index because there is no scroll offset, which the game adds
        // here.
        for (class_493 button : offers) button.field_22764 = button.index < list.size();
        super.method_25394(context, mouseX, mouseY, delta);
        for (int i = 0; i < Math.min(OFFERS_SHOWN, list.size()); i++) {
            class_1914 offer = list.get(i);
            int y = field_2800 + 18 + i * 20 + 2;
            item(context, offer.method_19272(), field_2776 + 10, y);
            item(context, offer.method_8247(), field_2776 + 5 + 35, y);
            context.method_52706(offer.method_8255() ? TRADE_ARROW_OUT_OF_STOCK : TRADE_ARROW, field_2776 + 5 + 35 + 20, y + 3, 10, 9);
            item(context, offer.method_8250(), field_2776 + 5 + 68, y);
        }
        // Only slot tooltips are shown; the game also shows the tooltip of an offer's item under
        // the mouse.
        method_2380(context, mouseX, mouseY);
    }

    private void item(class_332 context, class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        context.method_51427(stack, x, y);
        context.method_51431(field_22793, stack, x, y);
    }

    /** Stand-in for the game's MerchantScreen.WidgetButtonPage: the button of one shown offer. */
    class class_493 extends class_4185 {
        final int index;

        class_493(int x, int y, int index, class_4185.class_4241 onPress) {
            super(x, y, 88, 20, class_2561.method_43473(), onPress, field_40754);
            this.index = index;
            this.field_22764 = false;
        }
    }
}
