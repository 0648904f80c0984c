package mezz.jei.api.gui.placement;

/** Stand-in for JEI's IPlaceable: a widget with a position in its recipe. */
public interface IPlaceable<THIS extends IPlaceable<THIS>> {
    THIS setPosition(int x, int y);
}
