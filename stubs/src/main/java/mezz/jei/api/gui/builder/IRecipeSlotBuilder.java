package mezz.jei.api.gui.builder;

import net.minecraft.class_1799;

/** Stand-in for JEI's IRecipeSlotBuilder. */
public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder setStandardSlotBackground();

    IRecipeSlotBuilder addItemStack(class_1799 stack);
}
