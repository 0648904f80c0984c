package mezz.jei.api.gui.builder;

/** Stand-in for JEI's IRecipeLayoutBuilder: the slots of one shown recipe. */
public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addInputSlot(int x, int y);

    IRecipeSlotBuilder addOutputSlot(int x, int y);
}
