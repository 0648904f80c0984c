package wily.legacy.client.screen;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_4264;
import net.minecraft.class_7919;

/** Stand-in for Legacy4J's TickBox: a box ticked or not, its message and tooltip following the state. */
public class TickBox extends class_4264 {
    public boolean selected;
    private final Function<Boolean, class_2561> message;
    private final Function<Boolean, class_7919> tooltip;
    private final Consumer<TickBox> onPress;

    public TickBox(int x, int y, boolean selected, Function<Boolean, class_2561> message,
                   Function<Boolean, class_7919> tooltip, Consumer<TickBox> onPress) {
        super(x, y, 200, 12, message.apply(selected));
        this.selected = selected;
        this.message = message;
        this.tooltip = tooltip;
        this.onPress = onPress;
        updateMessage();
    }

    public void updateMessage() {
        method_25355(message.apply(selected));
        method_47400(tooltip.apply(selected));
    }

    @Override
    public void method_25306() {
        selected = !selected;
        updateMessage();
        onPress.accept(this);
    }
}
