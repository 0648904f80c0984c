package net.minecraft;

/**
 * Stand-in for the game's InventoryScreen: the player's own menu on its panel; in creative mode it
 * gives way to the creative inventory as it opens.
 */
public class class_490 extends class_465<class_1723> {

    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43471("container.crafting"));
        field_25267 = 97;
    }

    @Override
    protected void method_25426() {
        if (field_22787.field_1761.method_2920() == class_1934.field_9220) {
            field_22787.method_1507(new class_481(field_22787.field_1724));
            return;
        }
        super.method_25426();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // No player model and no recipe book button are drawn, unlike the game's screen.
        context.method_25290(class_2960.method_60656("textures/gui/container/inventory.png"),
                field_2776, field_2800, 0, 0, field_2792, field_2779, 256, 256);
    }
}
