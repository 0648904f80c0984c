package wily.legacy.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_339;
import net.minecraft.class_4068;

import wily.factoryapi.base.config.FactoryConfig;

/** Stand-in for Legacy4J's RenderableVList: a screen's vertical list of widgets. */
public class RenderableVList {
    public final List<class_4068> renderables = new ArrayList<>();

    public RenderableVList addRenderable(class_4068 renderable) {
        renderables.add(renderable);
        return this;
    }

    /** One row per config, in order. */
    public RenderableVList addOptions(FactoryConfig<?>... configs) {
        for (FactoryConfig<?> config : configs) addRenderable(config.createWidget(200));
        return this;
    }

    /** Lays the widgets out in a column from (x, y) and hands them to the screen. */
    void init(int x, int y, Consumer<class_339> screen) {
        for (class_4068 renderable : renderables) {
            if (renderable instanceof class_339 widget) {
                widget.method_46421(x);
                widget.method_46419(y);
                y += widget.method_25364() + 4;
                screen.accept(widget);
            }
        }
    }

    /** Stand-in for Legacy4J's RenderableVList.Access: a screen built around such a list. */
    public interface Access {
        RenderableVList getRenderableVList();
    }
}
