package net.minecraft;

/**
 * Stand-in for the game's PressurePlateBlock: on (15) while an entity of its sensitivity that does
 * not avoid traps stands on it. The game takes the sensitivity from the plate's BlockSetType.
 */
public class class_2440 extends class_2231 {
    private final Class<? extends class_1297> sensitivity;

    public class_2440(Class<? extends class_1297> sensitivity, class_4970.class_2251 settings) {
        super(settings);
        this.sensitivity = sensitivity;
        method_9590(method_9564().method_11657(class_2741.POWERED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.POWERED);
    }

    @Override
    protected int method_9434(class_1937 world, class_2338 pos) {
        // Filters only by method_5696. The game's plate also leaves out spectators when it counts
        // entities.
        return world.method_8390(sensitivity, BOX.method_996(pos), e -> !e.method_5696()).isEmpty() ? 0 : 15;
    }

    @Override
    protected int method_9435(class_2680 state) {
        return state.method_11654(class_2741.POWERED) ? 15 : 0;
    }

    @Override
    protected class_2680 method_9432(class_2680 state, int output) {
        return state.method_11657(class_2741.POWERED, output > 0);
    }
}
