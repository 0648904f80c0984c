package net.minecraft;

/** Stand-in for the game's GenericContainerScreen: the screen of the 9-wide container menus. */
public class class_476 extends class_465<class_1707> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/generic_54.png");

    public class_476(class_1707 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The container's rows over the player's 36 slots.
        field_2779 = 114 + (handler.field_7761.size() - 36) / 9 * 18;
        field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Drawn in one piece from the texture's top, while the game blits the container rows and
        // the inventory part separately.
        context.method_25290(TEXTURE, field_2776, field_2800, 0.0F, 0.0F, field_2792, field_2779, 256, 256);
    }
}
