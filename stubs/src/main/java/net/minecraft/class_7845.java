package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the game's GridWidget: widgets in rows and columns. */
public class class_7845 {
    private record Cell(class_8021 widget, int row, int column, class_7847 positioner) {}

    private final List<Cell> cells = new ArrayList<>();

    public <T extends class_8021> T method_46455(T widget, int row, int column, class_7847 positioner) {
        cells.add(new Cell(widget, row, column, positioner));
        return widget;
    }

    public class_7847 method_46457() {
        return class_7847.create();
    }

    public void forEachChild(Consumer<class_339> consumer) {
        for (Cell cell : cells) cell.widget().method_48206(consumer);
    }

    /**
     * Places the cells under (top, centred on centerX): each row as tall as its tallest widget,
     * each column as wide as its widest, with 4 px between columns and 8 between rows.
     */
    public void refreshPositions(int centerX, int top) {
        int rows = 0;
        int columns = 0;
        for (Cell cell : cells) {
            rows = Math.max(rows, cell.row() + 1);
            columns = Math.max(columns, cell.column() + 1);
        }
        int[] heights = new int[rows];
        int[] widths = new int[columns];
        for (Cell cell : cells) {
            heights[cell.row()] = Math.max(heights[cell.row()], cell.widget().method_25364());
            widths[cell.column()] = Math.max(widths[cell.column()], cell.widget().method_25368());
        }
        int total = Math.max(0, columns - 1) * 4;
        for (int w : widths) total += w;
        for (Cell cell : cells) {
            int x = centerX - total / 2;
            for (int c = 0; c < cell.column(); c++) x += widths[c] + 4;
            int y = top;
            for (int r = 0; r < cell.row(); r++) y += heights[r] + (heights[r] > 0 ? 8 : 0);
            class_8021 widget = cell.widget();
            // Only horizontal alignment is applied here, and each widget sits at the top of its
            // row; the game's grid also aligns each widget vertically by its positioner.
            widget.method_46421(x + Math.round((widths[cell.column()] - widget.method_25368()) * cell.positioner().alignX()));
            widget.method_46419(y);
        }
    }
}
