package net.minecraft;

/** Stand-in for the game's BrewingStandScreen: the brewing menu's slots on its panel, with the fuel bar and the brew's progress. */
public class class_472 extends class_465<class_1708> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/brewing_stand.png");
    private static final class_2960 FUEL_LENGTH = class_2960.method_60656("container/brewing_stand/fuel_length");
    private static final class_2960 BREW_PROGRESS = class_2960.method_60656("container/brewing_stand/brew_progress");

    public class_472(class_1708 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        field_25267 = (field_2792 - field_22793.method_27525(field_22785)) / 2;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(TEXTURE, field_2776, field_2800, 0.0F, 0.0F, field_2792, field_2779, 256, 256);
        int fuel = Math.clamp((18L * field_2797.method_17377() + 19) / 20, 0, 18);
        if (fuel > 0) context.method_52706(FUEL_LENGTH, field_2776 + 60, field_2800 + 44, fuel, 4);
        int brewTime = field_2797.method_17378();
        int progress = brewTime > 0 ? (int) (28.0F * (1.0F - brewTime / 400.0F)) : 0;
        // Only the progress arrow is drawn; the game's screen also draws the rising bubbles beside
        // it while a brew runs.
        if (progress > 0) context.method_52706(BREW_PROGRESS, field_2776 + 97, field_2800 + 16, 9, progress);
    }
}
