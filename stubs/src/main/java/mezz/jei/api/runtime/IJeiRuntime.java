package mezz.jei.api.runtime;

/** Stand-in for JEI's IJeiRuntime. */
public interface IJeiRuntime {
    IIngredientManager getIngredientManager();
}
