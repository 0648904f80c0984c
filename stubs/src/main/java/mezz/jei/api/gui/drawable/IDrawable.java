package mezz.jei.api.gui.drawable;

/** Stand-in for JEI's IDrawable. */
public interface IDrawable {
}
