package wily.legacy.client.screen;

import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_525;
import net.minecraft.class_8100;

/**
 * Stand-in for Legacy4J's WorldMoreOptionsScreen, the create-world screen's "More Options": its game
 * list, the host-privileges box and a box per on/off game rule of the world being created.
 */
public class WorldMoreOptionsScreen extends class_437 {
    private final class_525 parent;
    private final RenderableVList gameRenderables = new RenderableVList();

    public WorldMoreOptionsScreen(class_525 parent) {
        super(class_2561.method_43471("createWorld.tab.more.title"));
        this.parent = parent;
        gameRenderables.addRenderable(createHostPrivilegesTickBox(parent));
        class_8100 creator = parent.method_48657();
        for (class_1928.class_4313<?> key : class_1928.keys()) {
            if (creator.method_48734().method_20746(key) instanceof class_1928.class_4310 rule) {
                gameRenderables.addRenderable(new TickBox(0, 0, rule.method_20753(),
                        value -> class_2561.method_43471(key.method_27334()), value -> null,
                        box -> ((class_1928.class_4310) creator.method_48734().method_20746(key)).method_20758(box.selected, null)));
            }
        }
    }

    /** The stand-in's world creator has no host-privileges setting: the box keeps its own state. */
    private TickBox createHostPrivilegesTickBox(class_525 parent) {
        return new TickBox(0, 0, false, value -> class_2561.method_43471("selectWorld.allowCommands"), value -> null, box -> {});
    }

    @Override
    protected void method_25426() {
        gameRenderables.init(field_22789 / 2 - 100, 30, this::method_37063);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
