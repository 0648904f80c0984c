package mezz.jei.api.gui.placement;

/** Stand-in for JEI's HorizontalAlignment. */
public enum HorizontalAlignment {
    /**
     * Only CENTER here, where JEI's enum also has LEFT and RIGHT.
     */
    CENTER
}
