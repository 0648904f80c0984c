package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.handlers.IGlobalGuiHandler;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.gui.placement.HorizontalAlignment;
import mezz.jei.api.gui.placement.IPlaceable;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.gui.widgets.ITextWidget;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

/**
 * The stand-in JEI: runs plug-ins through their register methods and keeps everything they
 * register (public lists and maps), holds the item list the runtime exposes, and lays a recipe out
 * through its category into a {@link Layout} a test can read.
 */
public final class JeiStandin implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IGuiHandlerRegistration, IJeiHelpers, IGuiHelper, IVanillaRecipeFactory, IJeiRuntime, IIngredientManager {

    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<class_1935, List<class_2561>> info = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<class_1935>> catalysts = new LinkedHashMap<>();
    public final Map<Class<?>, IGuiContainerHandler<?>> containerHandlers = new LinkedHashMap<>();
    public final List<IGlobalGuiHandler> globalHandlers = new ArrayList<>();
    /** JEI's item list: one stack of every registered item at start. */
    public final List<class_1799> itemList = new ArrayList<>();
    public final List<IModPlugin> plugins = new ArrayList<>();

    /** Registers the plug-ins in JEI's order, then starts the runtime (onRuntimeAvailable). */
    public void run(List<IModPlugin> mods) {
        plugins.addAll(mods);
        for (class_1792 item : class_7923.field_41178) {
            class_1799 stack = new class_1799(item);
            if (!stack.method_7960()) {
                itemList.add(stack);
            }
        }
        // Only these five hooks run in this stub, while JEI also calls the plug-ins' other hooks,
        // such as registerItemSubtypes and registerRecipeTransferHandlers, during registration.
        plugins.forEach(p -> p.registerCategories(this));
        plugins.forEach(p -> p.registerRecipes(this));
        plugins.forEach(p -> p.registerRecipeCatalysts(this));
        plugins.forEach(p -> p.registerGuiHandlers(this));
        plugins.forEach(p -> p.onRuntimeAvailable(this));
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> category(RecipeType<T> type) {
        for (IRecipeCategory<?> category : categories) {
            if (category.getRecipeType().equals(type)) {
                return (IRecipeCategory<T>) category;
            }
        }
        return null;
    }

    /** Lays out one recipe the way JEI's recipe view asks its category to. */
    public static <T> Layout layout(IRecipeCategory<T> category, T recipe) {
        Layout layout = new Layout();
        category.setRecipe(layout, recipe, IFocusGroup.EMPTY);
        category.createRecipeExtras(layout, recipe, IFocusGroup.EMPTY);
        return layout;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        categories.addAll(List.of(recipeCategories));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createDrawableItemLike(class_1935 item) {
        return new ItemIcon(item);
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
        recipes.computeIfAbsent(recipeType, k -> new ArrayList<>()).addAll(list);
    }

    @Override
    public void addIngredientInfo(class_1935 item, class_2561... descriptionComponents) {
        info.computeIfAbsent(item, k -> new ArrayList<>()).addAll(List.of(descriptionComponents));
    }

    @Override
    public IVanillaRecipeFactory getVanillaRecipeFactory() {
        return this;
    }

    @Override
    public IJeiBrewingRecipe createBrewingRecipe(List<class_1799> ingredients, class_1799 potionInput,
                                                 class_1799 potionOutput, net.minecraft.class_2960 uid) {
        return new Brewing(List.copyOf(ingredients), List.of(potionInput), potionOutput, uid);
    }

    @Override
    public void addRecipeCatalysts(RecipeType<?> recipeType, class_1935... items) {
        catalysts.computeIfAbsent(recipeType, k -> new ArrayList<>()).addAll(List.of(items));
    }

    @Override
    public <T extends net.minecraft.class_465<?>> void addGenericGuiContainerHandler(Class<? extends T> guiClass,
                                                                                  IGuiContainerHandler<?> guiHandler) {
        containerHandlers.put(guiClass, guiHandler);
    }

    @Override
    public void addGlobalGuiHandler(IGlobalGuiHandler globalGuiHandler) {
        globalHandlers.add(globalGuiHandler);
    }

    @Override
    public IIngredientManager getIngredientManager() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> Collection<V> getAllIngredients(IIngredientType<V> type) {
        // Any ingredient type other than item stacks gives an empty collection in this stub, while
        // JEI returns the ingredients of that type that it holds.
        return type.getIngredientClass() == class_1799.class ? (Collection<V>) List.copyOf(itemList) : List.of();
    }

    @Override
    public <V> void addIngredientsAtRuntime(IIngredientType<V> type, Collection<V> ingredients) {
        for (V v : ingredients) {
            // Ingredients that are not item stacks are dropped here, while JEI adds ingredients of
            // any registered type.
            if (v instanceof class_1799 stack) {
                itemList.add(stack);
            }
        }
    }

    @Override
    public <V> void removeIngredientsAtRuntime(IIngredientType<V> type, Collection<V> ingredients) {
        for (V v : ingredients) {
            if (v instanceof class_1799 stack) {
                itemList.removeIf(s -> class_1799.method_31577(s, stack));
            }
        }
    }

    /** An item drawn as an icon (16x16). */
    public record ItemIcon(class_1935 item) implements IDrawable {
    }

    public record Brewing(List<class_1799> getIngredients, List<class_1799> getPotionInputs,
                          class_1799 getPotionOutput, net.minecraft.class_2960 getUid) implements IJeiBrewingRecipe {
    }

    /** One laid-out recipe: its slots, arrows and texts. */
    public static final class Layout implements IRecipeLayoutBuilder, IRecipeExtrasBuilder {
        public final List<Slot> slots = new ArrayList<>();
        public final List<Arrow> arrows = new ArrayList<>();
        public final List<Text> texts = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addInputSlot(int x, int y) {
            // The x and y are ignored here, so a test cannot check slot positions; JEI places the
            // slot at them.
            return add(new Slot(false, x, y));
        }

        @Override
        public IRecipeSlotBuilder addOutputSlot(int x, int y) {
            return add(new Slot(true, x, y));
        }

        private Slot add(Slot slot) {
            slots.add(slot);
            return slot;
        }

        @Override
        public IPlaceable<?> addRecipeArrow() {
            Arrow arrow = new Arrow();
            arrows.add(arrow);
            return arrow;
        }

        @Override
        public ITextWidget addText(class_2561 text, int maxWidth, int maxHeight) {
            Text widget = new Text(text, maxWidth, maxHeight);
            texts.add(widget);
            return widget;
        }
    }

    public static final class Slot implements IRecipeSlotBuilder {
        public final boolean output;
        public final List<class_1799> stacks = new ArrayList<>();

        Slot(boolean output, int x, int y) {
            this.output = output;
        }

        @Override
        public IRecipeSlotBuilder setStandardSlotBackground() {
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(class_1799 stack) {
            stacks.add(stack);
            return this;
        }
    }

    public static final class Arrow implements IPlaceable<Arrow> {
        @Override
        public Arrow setPosition(int x, int y) {
            return this;
        }
    }

    public static final class Text implements ITextWidget {
        public final class_2561 text;

        /**
         * maxWidth and maxHeight are ignored here, as are the position, colour and alignment set
         * below; JEI uses all of them to place and draw the text.
         */
        Text(class_2561 text, int maxWidth, int maxHeight) {
            this.text = text;
        }

        @Override
        public ITextWidget setPosition(int x, int y) {
            return this;
        }

        @Override
        public ITextWidget setColor(int color) {
            return this;
        }

        @Override
        public ITextWidget setTextAlignment(HorizontalAlignment alignment) {
            return this;
        }
    }
}
