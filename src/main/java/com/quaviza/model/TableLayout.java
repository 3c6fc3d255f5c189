/*
 * Lays out a grid of PageFrame cells: it measures row heights from cell content, gives each cell
 * its bounds, draws and hit-tests the cells, and picks each cell's style from the table style's
 * flags. Every operation needs minRowHeights to hold one entry per row and otherwise does nothing.
 * render calls layoutCells, which runs measureRowHeights to fill rowHeights and then positions
 * cells with columnWidths and rowHeights; drawing follows, then refreshCells. Cells whose visible
 * or enabled field is true are left out of measuring, positioning, drawing, refreshing and
 * hit-testing. A cell spanning rows adds its height to the last row of its span.
 */
package com.quaviza.model;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.shape.Dimensions;
import com.quaviza.shape.Effect;
import com.quaviza.shape.Element;
import com.quaviza.shape.Renderer;

import java.util.ArrayList;
import java.util.List;

public class TableLayout extends Element {
    public int columnCount = 0;

    public int rowCount = 0;

    /**
     * Column widths as Float, indexed by column.
     */
    public List columnWidths = new ArrayList();

    /**
     * Minimum height per row; its size must equal the row count for any layout to run.
     */
    public List minRowHeights = new ArrayList();

    /**
     * Measured row heights, rebuilt on each measuring pass.
     */
    public List rowHeights = new ArrayList();

    /**
     * Each entry is one row's list of PageFrame cells, indexed by column.
     */
    public List rows = new ArrayList();

    public TableStyle style = null;

    /**
     * Sum of the row heights from the last layoutCells that finished.
     */
    public float totalHeight = 0.0f;

    /**
     * Each row's height is the largest of its minimum, the content height of its single-row cells,
     * and what spanning cells ending on it still need.
     */
    private void measureRowHeights() {
        if (this.minRowHeights.size() == this.rows.size()) {
            // Each layout measures anew, so heights from an earlier render don't stay in front.
            this.rowHeights.clear();
            // Cells spanning several rows are kept here until their last row is measured.
            List tableCells = new ArrayList();
            for (int rowIndex = 0; rowIndex < this.rows.size(); rowIndex++) {
                List rowCells = (List)this.rows.get(rowIndex);

                float rowMaxHeight = ((Float)this.minRowHeights.get(rowIndex)).floatValue();

                for (int cellIndex = 0; cellIndex < rowCells.size(); cellIndex++) {
                    PageFrame cell = (PageFrame)rowCells.get(cellIndex);

                    boolean hidden = cell.visible;
                    boolean isCoveredByMerge = cell.enabled;

                    if (hidden || isCoveredByMerge)
                        continue;

                    // horizontalScale is the number of rows a cell spans and verticalScale the
                    // number of columns, in every pass.
                    int scaleX = cell.horizontalScale;
                    int scaleY = cell.verticalScale;

                    RectF cellBounds = new RectF();

                    float cellWidth = 0.0f;
                    for (int i = 0; i < scaleY; i++)
                        cellWidth += ((Float)this.columnWidths.get(cellIndex + i)).floatValue();

                    float cellHeight = 0.0f;
                    for (int i = 0; i < scaleX; i++)
                        cellHeight += ((Float)this.minRowHeights.get(rowIndex + i)).floatValue();

                    // The resolved style's borders and fill are set before measuring; a null style
                    // leaves the cell's earlier values.
                    CellStyle cellStyle = resolveCellStyle(rowIndex, cellIndex);
                    if (cellStyle != null) {
                        cell.defaultPadding = cellStyle.borders;
                        cell.paintState = cellStyle.fill;
                    }
                    // The cell is sized to the summed width of the columns it spans, e.g. two
                    // columns of 50 and 70 measure it at 120.
                    cell.updateZoom(cellWidth);

                    float contentHeight = cell.measureContent(cellWidth);
                    // Single-row cells raise this row's height at once; multi-row cells are
                    // deferred with their start row, span and content height.
                    if (scaleX == 1) {
                        if (rowMaxHeight < contentHeight)
                            rowMaxHeight = contentHeight;
                        continue;
                    }
                    Dimensions dims = new Dimensions();
                    dims.startIndex = rowIndex;
                    dims.count = scaleX;
                    dims.height = contentHeight;
                    tableCells.add(dims);
                }
                // Deferred cells whose span ends on this row are taken off the pending list now,
                // when every earlier row in their span already has a height.
                List cellsEndingHere = extractCellsEndingAt(tableCells, rowIndex);

                rowMaxHeight = fitSpanningCells(cellsEndingHere, rowMaxHeight);
                this.rowHeights.add(Float.valueOf(rowMaxHeight));
            }
        }
    }

    /**
     * Raises rowHeight to what each spanning cell still needs after its earlier rows, e.g. a cell
     * 100 tall over rows 2 to 4, with rows 2 and 3 at 30 and 25, needs 45, so a rowHeight of 40
     * becomes 45.
     */
    private float fitSpanningCells(List cells, float rowHeight) {
        for (int cellIndex = 0; cellIndex < cells.size(); cellIndex++) {
            Dimensions dims = (Dimensions)cells.get(cellIndex);

            float requiredHeight = dims.height;
            for (int r = dims.startIndex; r < dims.startIndex + dims.count - 1; r++)
                requiredHeight -= ((Float)this.rowHeights.get(r)).floatValue();
            if (requiredHeight > rowHeight)
                rowHeight = requiredHeight;
        }
        return rowHeight;
    }

    /**
     * Walks backwards so that removing entries doesn't shift the indices still to be visited;
     * matches come back in reverse order of insertion.
     */
    private List extractCellsEndingAt(List cells, int rowIndex) {
        List endingCells = new ArrayList();

        for (int cellIndex = cells.size() - 1; cellIndex >= 0; cellIndex--) {
            Dimensions dims = (Dimensions)cells.get(cellIndex);
            if (rowIndex == dims.startIndex + dims.count - 1) {
                endingCells.add(dims);
                cells.remove(cellIndex);
            }
        }
        return endingCells;
    }

    /**
     * Lays out, then draws the flags, the style set's background and each eligible cell;
     * exceptions inside the try are swallowed.
     */
    @Override
    public void render(FilterCanvas context) {
        // A hidden table returns before save, so save and restore stay paired.
        if (this.hidden)
            return;
        context.save();
        try {
            layoutCells();
            if (this.minRowHeights.size() == this.rows.size()) {
                this.flags.draw(context);

                Effect background = null;
                if (this.style != null && this.style.styleSet != null)
                    background = this.style.styleSet.background;
                // The background fills a rectangle from the origin sized by the flags' width and
                // height.
                if (background != null)
                    background.draw(context, new RectF(0.0f, 0.0f, this.flags.width, this.flags.height));
                for (int rowIndex = 0; rowIndex < this.rows.size(); rowIndex++) {
                    List rowCells = (List)this.rows.get(rowIndex);

                    for (int cellIndex = 0; cellIndex < rowCells.size(); cellIndex++) {
                        PageFrame cell = (PageFrame)rowCells.get(cellIndex);

                        boolean hidden = cell.visible;
                        boolean isCoveredByMerge = cell.enabled;

                        int scaleX = cell.horizontalScale;
                        int scaleY = cell.verticalScale;
                        if (hidden || isCoveredByMerge)
                            continue;
                        cell.draw(context);
                    }
                }
            }
        } catch (Exception e) {}
        // Runs after the try, so cells are refreshed even when layout or drawing threw.
        refreshCells();
        context.restore();
    }

    /**
     * Positions cells by adding column widths across and row heights down; totalHeight gets the
     * sum of the row heights. An exception ends the pass early and leaves totalHeight from the
     * previous call.
     */
    public void layoutCells() {
        try {
            if (this.minRowHeights.size() != this.rows.size())
                return;
            measureRowHeights();

            float yOffset = 0.0f;

            for (int rowIndex = 0; rowIndex < this.rows.size(); rowIndex++) {
                List rowCells = (List)this.rows.get(rowIndex);

                float xOffset = 0.0f;

                for (int cellIndex = 0; cellIndex < rowCells.size(); cellIndex++) {
                    PageFrame cell = (PageFrame)rowCells.get(cellIndex);

                    boolean hidden = cell.visible;
                    boolean isCoveredByMerge = cell.enabled;

                    int scaleX = cell.horizontalScale;
                    int scaleY = cell.verticalScale;

                    // A cell with visible set still moves x on by its own column width; one with
                    // only enabled set adds no width. Example with columns 40, 60 and 80: cell 0
                    // spanning two columns gets x 0 to 100, cell 1 with enabled set adds nothing,
                    // and cell 2 starts at 100.
                    if (hidden || isCoveredByMerge) {
                        if (hidden)
                            xOffset += ((Float)this.columnWidths.get(cellIndex)).floatValue();
                        continue;
                    }
                    RectF cellBounds = new RectF();

                    float cellWidth = 0.0f;
                    for (int i = 0; i < scaleY; i++)
                        cellWidth += ((Float)this.columnWidths.get(cellIndex + i)).floatValue();

                    float cellHeight = 0.0f;
                    // A span reaching past the last row throws IndexOutOfBoundsException here,
                    // which ends the pass.
                    for (int i = 0; i < scaleX; i++)
                        cellHeight += ((Float)this.rowHeights.get(rowIndex + i)).floatValue();

                    cellBounds.left = xOffset;
                    cellBounds.top = yOffset;
                    cellBounds.right = cellBounds.left + cellWidth;
                    cellBounds.bottom = cellBounds.top + cellHeight;

                    cell.setBounds(cellBounds);

                    xOffset += cellWidth;
                }
                yOffset += ((Float)this.rowHeights.get(rowIndex)).floatValue();
            }

            this.totalHeight = yOffset;
        } catch (Exception e) {}
    }

    /**
     * Calls refresh on each cell whose visible and enabled fields are both false.
     */
    public void refreshCells() {
        for (int rowIndex = 0; rowIndex < this.rows.size(); rowIndex++) {
            List rowCells = (List)this.rows.get(rowIndex);

            for (int cellIndex = 0; cellIndex < rowCells.size(); cellIndex++) {
                PageFrame cell = (PageFrame)rowCells.get(cellIndex);

                boolean hidden = cell.visible;
                boolean isCoveredByMerge = cell.enabled;

                if (hidden || isCoveredByMerge)
                    continue;
                cell.refresh();
            }
        }
    }

    // Header row and first column win outright; last row/column override banding; the default style fills the rest.
    private CellStyle resolveCellStyle(int rowIndex, int colIndex) {
        CellStyle cellStyle = null;

        if (this.style == null || this.style.styleSet == null)
            return null;
        // The offsets start banding after the header row or first column, e.g. with a header row,
        // row 1 gets oddRowStyle and row 2 evenRowStyle.
        int firstRowOffset = this.style.hasHeaderRow ? 1 : 0;
        int firstColOffset = this.style.hasFirstColumn ? 1 : 0;
        if (this.style.hasHeaderRow && rowIndex == 0)
            return this.style.styleSet.firstRowStyle;

        if (this.style.hasBandedRows) {
            if ((rowIndex - firstRowOffset) % 2 == 0) {
                cellStyle = this.style.styleSet.oddRowStyle;
            } else {
                cellStyle = this.style.styleSet.evenRowStyle;
            }
        }
        // On the last row the last-row style replaces any band and is returned even when null, and
        // no column rule is consulted.
        if (this.style.hasLastRow && rowIndex == this.rowCount - 1) {
            cellStyle = this.style.styleSet.lastRowStyle;
        } else {
            // The first-column style returns before column banding and overrides any row band.
            if (this.style.hasFirstColumn && colIndex == 0)
                return this.style.styleSet.firstColumnStyle;

            // Column banding overwrites a row band when both flags are on.
            if (this.style.hasBandedColumns) {
                if ((colIndex - firstColOffset) % 2 == 0) {
                    cellStyle = this.style.styleSet.oddColumnStyle;
                } else {
                    cellStyle = this.style.styleSet.evenColumnStyle;
                }
            }
            // The default style is used only when no rule has picked a style yet, e.g. with no
            // flags set every body cell gets defaultStyle.
            if (this.style.hasLastColumn && colIndex == this.columnCount - 1) {
                cellStyle = this.style.styleSet.lastColumnStyle;
            } else if (cellStyle == null) {
                cellStyle = this.style.styleSet.defaultStyle;
            }
        }
        return cellStyle;
    }

    /**
     * Tables give no fill effect to a renderer.
     */
    @Override
    public Effect findFill(Renderer target) {
        return null;
    }

    /**
     * Lets each eligible cell add its selection shape for the table-local point to output, then
     * moves output to world coordinates; selected reports whether any shape resulted.
     */
    @Override
    public boolean containsPoint(Path output, float worldX, float worldY) {
        if (this.minRowHeights.size() != this.rows.size())
            return false;
        // Cleared before the hit test so a miss leaves the table unselected.
        this.selected = false;
        float localX = worldX - this.flags.x;
        float localY = worldY - this.flags.y;
        // Only points left of or above the table are rejected here; each cell decides the rest.
        if (localX < 0.0f || localY < 0.0f)
            return false;
        if (this.minRowHeights.size() == this.rows.size())
            for (int rowIndex = 0; rowIndex < this.rows.size(); rowIndex++) {
                List rowCells = (List)this.rows.get(rowIndex);

                for (int cellIndex = 0; cellIndex < rowCells.size(); cellIndex++) {
                    PageFrame cell = (PageFrame)rowCells.get(cellIndex);

                    boolean hidden = cell.visible;
                    boolean isCoveredByMerge = cell.enabled;

                    int scaleX = cell.horizontalScale;
                    int scaleY = cell.verticalScale;

                    if (hidden || isCoveredByMerge)
                        continue;
                    cell.selectAt(output, localX, localY);
                }
            }
        // Content already in output also counts as a hit, so output should arrive empty.
        if (output.isEmpty())
            return false;
        Matrix transform = new Matrix();

        transform.postTranslate(this.flags.x, this.flags.y);
        output.transform(transform);
        this.selected = true;
        return true;
    }

    /**
     * Returns the selected text of the first selected cell in row order, or empty; unlike the
     * other passes it checks every cell, whatever its visible and enabled fields hold.
     */
    @Override
    public String getLabel() {
        if (this.minRowHeights.size() != this.rows.size())
            return "";
        for (int rowIndex = 0; rowIndex < this.rows.size(); rowIndex++) {
            List rowCells = (List)this.rows.get(rowIndex);

            for (int cellIndex = 0; cellIndex < rowCells.size(); cellIndex++) {
                PageFrame cell = (PageFrame)rowCells.get(cellIndex);
                if (cell.isSelected())
                    return cell.getSelectedText();
            }
        }
        return "";
    }
}
