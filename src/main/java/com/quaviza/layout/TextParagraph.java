/*
 * Lays out a paragraph as an ordered list of PageTextLayout runs stacked top to bottom, and
 * measures, draws and hit-tests them for cursor placement and text selection. Runs are sized to
 * the viewport width minus left and right padding, and draw places the stack by the style's
 * vertical alignment. draw records originX and originY, the content's top-left in canvas
 * coordinates, which selectAt, getTrailingY, buildPath and buildSelectionPath use to convert
 * between canvas and run-local coordinates, so those rely on an earlier draw. Runs whose batch is
 * pending are treated as hidden: draw skips them and selectAt gives them zero height.
 */
package com.quaviza.layout;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quaviza.h.text.PageWriter;
import com.quaviza.h.text.SelectionCursor;
import com.quaviza.shape.Slot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextParagraph {
    public ParagraphStyle style = new ParagraphStyle();

    /**
     * Runs in top-to-bottom order; the list is raw and each access casts to PageTextLayout.
     */
    private List runs = new ArrayList();

    /**
     * Pushed to every run through setPageId, including runs added later; -1 until set.
     */
    private int selectionIndex = -1;

    /**
     * Becomes true once layoutSelection gets a page id other than -1, and no code here sets it
     * back.
     */
    private boolean selectionActive = false;

    /**
     * Selection start and end in canvas coordinates; (-1, -1) means unset, which the getters
     * check.
     */
    PointF startPoint = new PointF(-1.0F, -1.0F);

    PointF endPoint = new PointF(-1.0F, -1.0F);

    /**
     * Text of the most recent selection, concatenated across the runs it covers.
     */
    String selectedText = "";

    /**
     * Line bottoms at the selection start and end; -1 while a selection is being built.
     */
    float selectionTop = 0.0F;

    float selectionBottom = 0.0F;

    /**
     * Canvas position of the content origin, written by draw and subtracted from incoming points.
     */
    float originX = 0.0F;

    float originY = 0.0F;

    public boolean hasSelection() {
        return this.selectionActive;
    }

    public void setSelectionIndex(int index) {
        this.selectionIndex = index;
        for (PageTextLayout page : (List<PageTextLayout>) this.runs)
            page.setPageId(this.selectionIndex);
    }

    public void addRun(PageTextLayout run) {
        this.runs.add(run);
        run.setPageId(this.selectionIndex);
    }

    /**
     * Measures each run at the padded width and adds vertical padding, e.g. width 200 with 10 left
     * and right gives runs 180; runs of 30 and 40 with 5 top and bottom give 80.
     */
    public float measureHeight(float width) {
        float textWidth = width - this.style.paddingLeft - this.style.paddingRight;
        float totalHeight = 0.0F;
        Iterator pageIter = this.runs.iterator();
        PageTextLayout pageTextLayout;
        while (pageIter.hasNext()) {
            pageTextLayout = (PageTextLayout)pageIter.next();
            totalHeight += pageTextLayout.measureHeight(textWidth);
        }
        return this.style.paddingTop + totalHeight + this.style.paddingBottom;
    }

    /**
     * Finds the run whose vertical band holds the point by stacking run heights, e.g. runs of 30
     * and 40 with localY 50 put the cursor in the second run.
     */
    public void selectAt(float x, float y) {
        float localX = x - this.originX;
        float localY = y - this.originY;
        PageTextLayout page = null;
        PageTextLayout target = null;
        Iterator pageIter = this.runs.iterator();
        float offsetTop = 0.0F;
        float offsetBottom = 0.0F;
        boolean isFirst = true;
        boolean allHidden = isAllHidden();
        while (pageIter.hasNext()) {
            page = (PageTextLayout)pageIter.next();
            // A negative coordinate clears every cursor and puts the first run's cursor at its
            // end.
            if (x < 0.0F || y < 0.0F) {
                for (PageTextLayout other : (List<PageTextLayout>) this.runs)
                    other.clearCursor();
                page.moveCursorToEnd();
                target = page;
                break;
            }
            // When every run is pending, the first run gets the cursor at its end the same way.
            if (isFirst & allHidden) {
                for (PageTextLayout other : (List<PageTextLayout>) this.runs)
                    other.clearCursor();
                page.moveCursorToEnd();
                target = page;
                break;
            }
            isFirst = false;
            float pageHeight = 0.0F;
            // Pending runs count as zero height, so they don't shift the bands of later runs.
            if (!page.isBatchPending())
                pageHeight = page.measureHeight(0.0F);
            offsetBottom += pageHeight;
            // Each run's cursor is cleared just before its own band test, so a run keeps a cursor
            // only when the point falls in its band.
            page.clearCursor();
            if (offsetTop <= localY && localY <= offsetBottom) {
                page.moveCursorTo(localX, localY);
                target = page;
            }
            offsetTop += pageHeight;
        }
        // No run contained the point: place the cursor in the last one.
        if (target == null && page != null)
            page.moveCursorTo(localX, localY);
    }

    /**
     * Gives the cursor bottom of the last run that has a cursor, in canvas y, or -1 when none
     * does.
     */
    public float getTrailingY() {
        Iterator pageIter = this.runs.iterator();
        float result = -1.0F;
        while (pageIter.hasNext()) {
            PageTextLayout page = (PageTextLayout)pageIter.next();
            if (page.hasCursor())
                result = page.cursorBottom();
        }
        // Only positive results are shifted, so -1 stays the no-cursor marker.
        if (result > 0.0F)
            result += this.originY;
        return result;
    }

    /**
     * Collects each run's cursor shape into out and then moves it from run-local to canvas
     * coordinates.
     */
    public void buildPath(Path out) {
        Iterator pageIter = this.runs.iterator();
        boolean isFirst = true;
        boolean allHidden = isAllHidden();
        while (pageIter.hasNext()) {
            PageTextLayout page = (PageTextLayout)pageIter.next();
            // When every run is pending, only the first run adds a cursor, through fillCursorPath
            // with 0.
            if (isFirst & allHidden) {
                page.fillCursorPath(out, 0);
                break;
            }
            page.cursorPath(out);
            isFirst = false;
        }
        // Any content already in out is translated too, so out should start empty.
        if (!out.isEmpty()) {
            Matrix transform = new Matrix();

            transform.postTranslate(this.originX, this.originY);
            out.transform(transform);
        }
    }

    /**
     * Types text into every run, passing the nearest earlier non-pending run, or null for the
     * first, as the previous run.
     */
    public void extendSelection(String text, boolean direction) {
        Iterator pageIter = this.runs.iterator();
        PageTextLayout previous = null;
        boolean allHidden = isAllHidden();
        while (pageIter.hasNext()) {
            PageTextLayout page = (PageTextLayout)pageIter.next();
            if (page != null) {
                // When every run is pending, each cursor is first moved to its run's end.
                if (allHidden)
                    page.moveCursorToEnd();
                page.typeText(text, direction, previous, false);
                if (!page.isBatchPending())
                    previous = page;
            }
        }
    }

    /**
     * Resets the cached endpoints and text and clears every run's cursor; selectionTop and
     * selectionBottom keep their values.
     */
    public void clearSelection() {
        this.startPoint.set(-1.0F, -1.0F);
        this.endPoint.set(-1.0F, -1.0F);
        this.selectedText = "";
        for (PageTextLayout page : (List<PageTextLayout>) this.runs)
            page.clearCursor();
    }

    /**
     * The |= operator calls wasModified on every run with no early exit, and the result is true if
     * any returned true.
     */
    public boolean needsRelayout() {
        boolean changed = false;
        for (PageTextLayout page : (List<PageTextLayout>) this.runs)
            changed |= page.wasModified();
        return changed;
    }

    /**
     * Writes every run to sink in list order.
     */
    public void applyStyle(PageWriter sink) {
        for (PageTextLayout page : (List<PageTextLayout>) this.runs)
            page.saveTo(sink);
    }

    /**
     * Builds the highlight path between two canvas points and caches its endpoints, line bottoms
     * and text. The run whose band holds the start point supplies the start offset, and each later
     * run is selected from its beginning up to the end point's offset within it.
     */
    public void buildSelectionPath(Path out, float startX, float startY, float endX, float endY) {
        Iterator pageIter = this.runs.iterator();
        float offsetTop = 0.0F;
        float offsetBottom = 0.0F;
        int runIndex = 0;
        int lastRunIndex = -1;
        int startOffset = -1;
        float adjustedStartX = startX - this.originX;
        float adjustedStartY = startY - this.originY;
        float adjustedEndX = endX - this.originX;
        float adjustedEndY = endY - this.originY;
        // The points are swapped only when the start is both right of and below the end; a drag up
        // and to the right stays as given.
        if (adjustedStartX > adjustedEndX && adjustedStartY > adjustedEndY) {
            float tempY = adjustedStartY;
            adjustedStartY = adjustedEndY;
            adjustedEndY = tempY;
            float tempX = adjustedStartX;
            adjustedStartX = adjustedEndX;
            adjustedEndX = tempX;
        }
        // The start is clamped to the top; an end above the start or above the origin returns
        // before out or any cached state is touched.
        if (adjustedStartY < 0.0F)
            adjustedStartY = 0.0F;
        if (adjustedEndY < adjustedStartY || adjustedEndY < 0.0F)
            return;
        // Cached state is reset only after the inputs pass, so a rejected call keeps the previous
        // selection.
        this.startPoint.set(-1.0F, -1.0F);
        this.endPoint.set(-1.0F, -1.0F);
        this.selectionTop = -1.0F;
        this.selectionBottom = -1.0F;
        this.selectedText = "";
        out.reset();
        int totalRuns = this.runs.size();
        while (pageIter.hasNext()) {
            PageTextLayout page = (PageTextLayout)pageIter.next();
            float pageHeight = page.measureHeight(0.0F);
            offsetBottom += pageHeight;
            if (offsetTop <= adjustedStartY && adjustedStartY <= offsetBottom) {
                startOffset = page.offsetAtPoint(adjustedStartX, adjustedStartY, false);
                // Only the last run passes true as the third argument to offsetAtPoint.
                lastRunIndex = page.offsetAtPoint(adjustedEndX, adjustedEndY, (runIndex == totalRuns - 1));
                // A collapsed range at a valid offset is widened by one step: the end moves
                // through adjacentOffset(false), and if it is still equal the start moves through
                // adjacentOffset(true).
                if (startOffset == lastRunIndex && startOffset != -1) {
                    lastRunIndex = page.adjacentOffset(startOffset, false);
                    if (startOffset == lastRunIndex)
                        startOffset = page.adjacentOffset(lastRunIndex, true);
                }
                // A start past the end moves the end onto the start instead of swapping them.
                if (startOffset > lastRunIndex)
                    lastRunIndex = startOffset;
                page.fillSelectionPath(out, startOffset, lastRunIndex);
                page.cursorPosition(this.startPoint, startOffset, true);
                page.cursorPosition(this.endPoint, lastRunIndex, false);
                this.selectionTop = page.lineBottomAt(startOffset);
                this.selectionBottom = page.lineBottomAt(lastRunIndex);
                this.selectedText += page.textBetween(startOffset, lastRunIndex);
            } else if (startOffset >= 0) {
                lastRunIndex = page.offsetAtPoint(adjustedEndX, adjustedEndY, (runIndex == totalRuns - 1));
                page.fillSelectionPath(out, 0, lastRunIndex);
                page.cursorPosition(this.endPoint, lastRunIndex, false);
                // An end offset of 0 adds no line bottom and no text, although the path fill for 0
                // to 0 still runs.
                if (lastRunIndex > 0) {
                    this.selectionBottom = page.lineBottomAt(lastRunIndex);
                    this.selectedText += page.textBetween(0, lastRunIndex);
                }
            }
            offsetTop += pageHeight;
            runIndex++;
        }
        // Results are moved back to canvas coordinates only when the path is non-empty.
        if (!out.isEmpty()) {
            Matrix transform = new Matrix();

            transform.postTranslate(this.originX, this.originY);
            out.transform(transform);
            this.startPoint.offset(this.originX, this.originY);
            this.endPoint.offset(this.originX, this.originY);
            this.selectionTop += this.originY;
            this.selectionBottom += this.originY;
        }
    }

    /**
     * Concatenates every run's text with no separator, pending runs included.
     */
    public String getAllText() {
        String result = "";
        Iterator pageIter = this.runs.iterator();
        while (pageIter.hasNext()) {
            PageTextLayout page = (PageTextLayout)pageIter.next();
            result = result + page.getText();
        }
        return result;
    }

    public String getSelectedText() {
        return this.selectedText;
    }

    /**
     * Copies the start into out and returns true, or returns false when either coordinate is -1.
     */
    public boolean getSelectionStart(PointF out) {
        if (this.startPoint.x == -1.0F || this.startPoint.y == -1.0F)
            return false;
        out.set(this.startPoint);
        return true;
    }

    public float getSelectionTop() {
        return this.selectionTop;
    }

    public float getSelectionBottom() {
        return this.selectionBottom;
    }

    public boolean getSelectionEnd(PointF out) {
        if (this.endPoint.x == -1.0F || this.endPoint.y == -1.0F)
            return false;
        out.set(this.endPoint);
        return true;
    }

    /**
     * True only when there is at least one run and every run is pending; an empty paragraph gives
     * false.
     */
    public boolean isAllHidden() {
        Iterator pageIter = this.runs.iterator();
        boolean allHidden = false;
        while (pageIter.hasNext()) {
            PageTextLayout page = (PageTextLayout)pageIter.next();
            if (!page.isBatchPending())
                return false;
            allHidden = true;
        }
        return allHidden;
    }

    /**
     * Measures the runs to find the vertical start, records the canvas origin for hit-testing, and
     * then draws each non-pending run below the one before.
     */
    public void draw(Canvas canvas, RectF viewport) {
        Iterator pageIter = this.runs.iterator();
        float textWidth = viewport.width() - this.style.paddingLeft - this.style.paddingRight;
        float totalHeight = 0.0F;
        while (pageIter.hasNext()) {
            PageTextLayout pageTextLayout = (PageTextLayout)pageIter.next();
            totalHeight += pageTextLayout.measureHeight(textWidth);
        }
        float startX = this.style.paddingLeft;
        float startY;
        // Example with viewport height 100, padding 10 top and bottom and content 40: bottom gives
        // 50, top gives 10 and middle gives (100 + 10 - 40 - 10) / 2 = 30.
        if (this.style.align == ParagraphStyle.ALIGN_BOTTOM) {
            startY = viewport.height() - this.style.paddingBottom - totalHeight;
        } else if (this.style.align == ParagraphStyle.ALIGN_TOP) {
            startY = this.style.paddingTop;
        } else {
            startY = (viewport.height() + this.style.paddingTop - totalHeight - this.style.paddingBottom) / 2.0F;
        }
        this.originX = viewport.left + this.style.paddingLeft;
        this.originY = viewport.top + startY;
        // These translations and the per-run ones are not undone, so the canvas stays translated
        // after the call.
        canvas.translate(viewport.left, viewport.top);
        canvas.translate(this.style.paddingLeft, startY);
        float currentY = 0.0F;
        Iterator runIter = this.runs.iterator();
        boolean isFirst = true;
        while (runIter.hasNext()) {
            PageTextLayout run = (PageTextLayout)runIter.next();
            // Pending runs are skipped and take no vertical space.
            if (!run.isBatchPending()) {
                // save and restore keep each run's own canvas changes local, and the translate
                // then moves down by the height the run reported.
                canvas.save();
                float runHeight = run.draw(canvas, isFirst);
                // The run gets its y offset within the paragraph content.
                run.updateOffsets(currentY);
                isFirst = false;
                canvas.restore();
                canvas.translate(0.0F, runHeight);
                currentY += runHeight;
            }
        }
    }

    /**
     * Places runs the same way as draw but draws every run, pending ones included, and leaves
     * originX and originY as they were.
     */
    public void drawWithFill(Canvas canvas, RectF viewport, Slot grid) {
        Iterator pageIter = this.runs.iterator();
        float textWidth = viewport.width() - this.style.paddingLeft - this.style.paddingRight;
        float totalHeight = 0.0F;
        while (pageIter.hasNext()) {
            PageTextLayout pageTextLayout = (PageTextLayout)pageIter.next();
            totalHeight += pageTextLayout.measureHeight(textWidth);
        }
        float startX = this.style.paddingLeft;
        float startY = 0.0F;
        if (this.style.align == ParagraphStyle.ALIGN_BOTTOM) {
            startY = viewport.height() - this.style.paddingBottom - totalHeight;
        } else if (this.style.align == ParagraphStyle.ALIGN_TOP) {
            startY = this.style.paddingTop;
        } else {
            startY = (viewport.height() + this.style.paddingTop - totalHeight - this.style.paddingBottom) / 2.0F;
        }
        canvas.translate(viewport.left, viewport.top);
        canvas.translate(this.style.paddingLeft, startY);
        Iterator runIter = this.runs.iterator();
        boolean isFirst = true;
        while (runIter.hasNext()) {
            PageTextLayout run = (PageTextLayout)runIter.next();
            canvas.save();
            float runHeight = run.draw(canvas, isFirst);
            canvas.restore();
            canvas.translate(0.0F, runHeight);
            isFirst = false;
        }
    }

    /**
     * Lays out every run at the padded width, copies the style's font scale, letter spacing and
     * underline flag into each run, and gives each run a key from a SelectionCursor built with
     * pageId.
     */
    public void layoutSelection(RectF bounds, int pageId) {
        float totalHeight = 0.0F;
        Iterator pageIter = this.runs.iterator();
        float textWidth = bounds.width() - this.style.paddingLeft - this.style.paddingRight;
        SelectionCursor cursor = new SelectionCursor(pageId);
        if (pageId != -1)
            this.selectionActive = true;
        boolean isFirst = true;
        while (pageIter.hasNext()) {
            PageTextLayout pageTextLayout = (PageTextLayout)pageIter.next();
            pageTextLayout.setPageKey(cursor.nextIdString());
            pageTextLayout.fontScale = this.style.fontScale;
            pageTextLayout.spacingRatio = this.style.letterSpacing;
            pageTextLayout.wrapContent = this.style.underlined;
            totalHeight += pageTextLayout.buildLayout(textWidth, isFirst);
            // Only the first run's buildLayout gets true.
            isFirst = false;
        }
    }

    /**
     * Lays out the runs like layoutSelection, but sets no run keys and leaves selectionActive
     * alone.
     */
    public void layoutRuns(float width, Slot grid) {
        float totalHeight = 0.0F;
        Iterator pageIter = this.runs.iterator();
        float textWidth = width - this.style.paddingLeft - this.style.paddingRight;
        boolean isFirst = true;
        while (pageIter.hasNext()) {
            PageTextLayout pageTextLayout = (PageTextLayout)pageIter.next();
            pageTextLayout.fontScale = this.style.fontScale;
            pageTextLayout.wrapContent = this.style.underlined;
            pageTextLayout.spacingRatio = this.style.letterSpacing;
            totalHeight += pageTextLayout.buildLayout(textWidth, isFirst);
            isFirst = false;
        }
    }

    /**
     * Clears the built layout of every run.
     */
    public void invalidateRuns() {
        for (PageTextLayout run : (List<PageTextLayout>) this.runs)
            run.clearLayout();
    }
}
