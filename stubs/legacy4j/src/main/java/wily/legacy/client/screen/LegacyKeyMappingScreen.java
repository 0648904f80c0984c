package wily.legacy.client.screen;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Stand-in for Legacy4J's LegacyKeyMappingScreen: the Key Binds screen's list (no key rows). */
public class LegacyKeyMappingScreen extends class_437 implements RenderableVList.Access {
    private final class_437 parent;
    private final RenderableVList renderableVList = new RenderableVList();

    public LegacyKeyMappingScreen(class_437 parent) {
        super(class_2561.method_43471("controls.keybinds.title"));
        this.parent = parent;
        addButtons();
    }

    public void addButtons() {
        // Legacy4J's own options head the list; the stand-in has none of them.
        renderableVList.addOptions();
    }

    @Override
    public RenderableVList getRenderableVList() {
        return renderableVList;
    }

    @Override
    protected void method_25426() {
        renderableVList.init(field_22789 / 2 - 100, 30, this::method_37063);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
