package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for the game's CreateWorldScreen: its Game tab, Create New World and Cancel. */
public class class_525 extends class_437 {
    /**
     * Starts the new world with the creator's settings (the launcher sets it; the game starts
     * an integrated server here).
     */
    public static Consumer<class_8100> worldStarter;

    private final class_437 parent;
    private final class_8100 worldCreator = new class_8100();
    private class_8093 gameTab;

    public class_525(class_437 parent) {
        super(class_2561.method_43471("selectWorld.create"));
        this.parent = parent;
    }

    public class_8100 method_48657() {
        return worldCreator;
    }

    /** The game builds its tabs on every init; the Game tab's grid sits under the tab bar. */
    @Override
    protected void method_25426() {
        gameTab = new class_8093();
        gameTab.field_42139.refreshPositions(field_22789 / 2, 32);
        gameTab.field_42139.forEachChild(this::method_37063);
        method_37063(class_4185.method_46430(class_2561.method_43471("selectWorld.create"), b -> worldStarter.accept(worldCreator))
                .method_46434(field_22789 / 2 - 155, field_22790 - 28, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_5244.CANCEL, b -> method_25419())
                .method_46434(field_22789 / 2 + 5, field_22790 - 28, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // The Game tab's title is drawn as plain centred text; the game shows it in a tab bar
        // beside the World and More tabs.
        context.method_27534(field_22793, gameTab.method_48610(), field_22789 / 2, 10, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    /** Stand-in for the game's CreateWorldScreen.GameTab. */
    public class class_8093 extends class_8086 {
        public class_8093() {
            super(class_2561.method_43471("createWorld.tab.game.title"));
        }
    }
}
