package wily.legacy.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_525;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import wily.legacy.client.screen.WorldMoreOptionsScreen;

/** Stand-in for Legacy4J's create-world screen: its "More" button opens the world options screen. */
@Mixin(class_525.class)
public abstract class CreateWorldScreenMixin extends class_437 {

    private CreateWorldScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void legacy$moreOptionsButton(CallbackInfo ci) {
        method_37063(class_4185.method_46430(class_2561.method_43471("createWorld.tab.more.title"),
                b -> field_22787.method_1507(new WorldMoreOptionsScreen((class_525) (Object) this)))
                .method_46434(field_22789 / 2 - 155, field_22790 - 52, 150, 20).method_46431());
    }
}
