package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.HorizontalAlignment;
import mezz.jei.api.gui.placement.IPlaceable;

/** Stand-in for JEI's ITextWidget. */
public interface ITextWidget extends IPlaceable<ITextWidget> {
    ITextWidget setColor(int color);

    ITextWidget setTextAlignment(HorizontalAlignment alignment);
}
