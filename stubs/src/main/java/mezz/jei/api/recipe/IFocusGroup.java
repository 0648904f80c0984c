package mezz.jei.api.recipe;

/** Stand-in for JEI's IFocusGroup: what the viewer is looking up (the stand-in always passes none). */
public interface IFocusGroup {
    IFocusGroup EMPTY = new IFocusGroup() {
    };
}
