/*
 * Keeps a page's text as an ordered list of TextRun objects and turns it into an Android spannable
 * for measuring, drawing, hit-testing and editing. buildText joins the run texts and adds one set
 * of style spans per run, plus paragraph alignment and leading-margin spans. buildLayout wraps
 * that spannable in a DynamicLayout and computes totalHeight, and draw renders the text with an
 * optional marker label or image. draw records bounds, and updateOffsets turns them into offsetX
 * and offsetY, which every point-to-offset and cursor-geometry method uses to convert between page
 * and layout coordinates. typeText edits the cached spannable directly and then passes the edit to
 * the matching run through insertText; recordEdit adds an undo step and pushes this page onto
 * UndoStack.
 */
package com.quaviza.layout;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;

import com.quaviza.h.text.PageWriter;
import com.quaviza.history.Batch;
import com.quaviza.history.EditAction;
import com.quaviza.history.Editable;
import com.quaviza.history.UndoStack;
import com.quaviza.platform.ContextHelper;
import com.quaviza.text.FontLoader;
import com.quaviza.text.StyledTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Editable so an undo request can reach this page through undo().
 */
public class PageTextLayout implements Editable {

   /**
    * Paragraph settings read during building and drawing: font defaults, padding, line spacing,
    * space before and after, indent, alignment and marker.
    */
   public LayoutStyle style = new LayoutStyle();

   /**
    * TextRun objects in text order; every absolute offset (cursor, insertText offset) indexes into
    * the concatenation of their texts.
    */
   private List runs = new ArrayList();

   /**
    * Spannable cached by buildText; null until the first build, and typeText changes it in place
    * between rebuilds.
    */
   public SpannableStringBuilder text = null;
   /**
    * Built by buildLayout; while it is null, the hit-testing and cursor-geometry methods return -1
    * or leave their outputs untouched.
    */
   public DynamicLayout layout = null;
   public StaticLayout labelLayout = null;

   /**
    * textColor and defaultTextSize are copied from the first non-empty run in buildText and used
    * to style the marker label.
    */
   public int textColor = Color.BLACK;
   public float defaultTextSize = 24;
   /**
    * Height from the last successful buildLayout, returned unchanged by measureHeight and by draw.
    */
   public float totalHeight = 0;
   /**
    * Multiplies every font size before rounding, e.g. size 20 at scale 1.5 gives 30.
    */
   public float fontScale = 1.0f;
   /**
    * Shrinks line spacing by the factor (1 - spacingRatio): 0 keeps the full value, 0.25 keeps
    * 75%.
    */
   public float spacingRatio = 0.0f;
   /**
    * When true, buildText widens width to the summed measured width of all runs if that is larger.
    */
   public boolean wrapContent = false;
   /**
    * Width last passed to buildText, possibly widened; buildLayout subtracts both paddings from
    * it.
    */
   public float width = 0;

   /**
    * Edit steps for this page; any step makes isLocked true, and the history's text field holds
    * the page key that saveTo writes.
    */
   public Batch history = new Batch();

   /**
    * Nesting count kept by lock and unlock; any value above zero forces buildLayout to rebuild.
    */
   private int lockDepth = 0;
   /**
    * Set by lock and recordEdit and never cleared here; saveTo writes nothing while it is false.
    */
   private boolean modified = false;

   private int pageId = -1;

   /**
    * Forces a rebuild in both buildLayout and buildText; placeCursor and undo set it.
    */
   private boolean layoutDirty = false;
   private ContextHelper context;

	/**
	 * Character offset into text; -1 means there is no cursor.
	 */
	int cursor = -1;
	/**
	 * Filled by draw in the coordinates left after its padding translation; updateOffsets reads
	 * left and top from it.
	 */
	RectF bounds = new RectF();

	float offsetY = 0;
	float offsetX = 0;

    /**
     * The page key starts empty until setPageKey replaces it.
     */
    public PageTextLayout (ContextHelper context) {
		history.text = "";
		this.context = context;
	}

	public void setPageId(int id) {
		pageId = id;
	}
	
	public int getPageID() { 
		return pageId;
	}
	
	/**
	 * Converts an offset inside one run into an absolute offset by adding the sizes of all earlier
	 * runs: with run sizes 5 and 3, the second run and offset 2 give 7. A run that is not in the
	 * list yields the total size. This only happens when a cursor already exists and run is
	 * non-null. layoutDirty is stored after buildText, so that call still sees the previous flag.
	 */
	public void placeCursor(boolean layoutDirty, TextRun run, int cursorOffset) {
		if (hasCursor() == true && run != null) {
			int cursor = 0;
			for( int i = 0; i < runs.size(); i++) {
				TextRun current = (TextRun)runs.get(i);
				if (run == current) {
					cursor += cursorOffset;
					break;
				}
				cursor += current.getTextSize();
			}
			this.cursor = cursor;
			buildText(width);
		}
		this.layoutDirty = layoutDirty;
	}

    /**
     * Each lock should be matched by one unlock; while the depth is positive, buildLayout rebuilds
     * on every call.
     */
    public synchronized void lock() {
        lockDepth++;
        modified = true;
    }

    public synchronized void unlock() {
        lockDepth--;
    }

    /**
     * With layout null, the next buildLayout call rebuilds both layouts.
     */
    public void clearLayout() {
        layout = null;
        labelLayout = null;
    }

    public void setPageKey(String pageKey) {
        history.text = pageKey;
    }

    /**
     * Appends the run and links it back to this page so the run can refer to its owner.
     */
    public void addRun(TextRun run) {
        runs.add(run);
        run.setPage(this);
    }

    /**
     * Returns 0 unless wrapContent is on, wwidth is positive and neither a line feed nor a
     * vertical tab occurs after index 0. In that case it measures the single-line width with the
     * given family and style, e.g. a run containing a line feed in its middle counts as width 0.
     */
    private float measureRunWidth(String fontFamily, String text, int style, float textSize, float wwidth) {
        float width = 0;
        if (wrapContent == true && text.indexOf(11, 0) <= 0 && text.indexOf(10, 0) <= 0 && wwidth > 0) {
            TextPaint paint = new TextPaint();
            Typeface tf = Typeface.create(fontFamily, style);
            paint.setTextSize(textSize);
            paint.setTypeface(tf);
            width = paint.measureText(text);
        }
        return width;
    }

    /*
     * Builds layouts for text, designator, and measures their exact heights. This is
     * expensive, so it is built only when necessary.
     */
    public float buildLayout(float width, boolean noTop) {

        // Rebuilds when locked or history holds steps, when text is missing or empty, when no
        // layout exists yet, or when marked dirty; otherwise the cached totalHeight is returned.
        if (isLocked() || text == null || text.length() == 0 || layout == null || layoutDirty) {

            layout = null;
            labelLayout = null;

            // buildText may widen this.width when wrapContent is set, which is why the next line
            // reads the field rather than the parameter.
            SpannableStringBuilder text = buildText(width);
            // Text width inside the padding, e.g. width 300 with padding 20 on each side gives
            // 260.
            float lwidth = (this.width - style.paddingLeft) - style.paddingRight;

            // A negative width returns 0 with both layouts left null and totalHeight unchanged.
            if (lwidth < 0) {
                return 0;
            }

            float spacingAdd = 0;
            float spacingMult = 0;
            // A zero spacing is rewritten in the style itself to relative 1, so the change
            // persists for later builds.
            if (style.lineSpacing.getValue() == 0) {
                style.lineSpacing.relative = true;
                style.lineSpacing.setValue(1);
            }

            // A relative value goes into the fifth DynamicLayout argument (the line-spacing
            // multiplier) and an absolute value into the sixth (extra pixels), each scaled by
            // spacingRatio: relative 1 with ratio 0.2 gives a multiplier of 0.8.
            if (style.lineSpacing.relative == true) {
                spacingAdd = style.lineSpacing.getValue() * (1 - spacingRatio);
            } else {
                spacingMult = style.lineSpacing.getValue() * (1 - spacingRatio);
            }

            // Yields the larger of the scaled page font size and every RunSpan size, because each
            // span size is first raised to the running maximum: default 24 with spans 18 and 30
            // gives 30.
            int defaultFontSize = Math.round(style.font.size * fontScale);
            int maxFontSize = defaultFontSize;

            RunSpan[] spans = text.getSpans(0, text.length(), RunSpan.class);
            for (RunSpan span : spans) {
                int spanFontSize = span.getTextSize();
                if (spanFontSize < maxFontSize) {
                    spanFontSize = maxFontSize;
                }
                maxFontSize = spanFontSize;
            }

            // The layout paint uses the largest font size so that line metrics fit the biggest
            // run.
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(maxFontSize);

            // Only in the absolute-spacing case, the font height (descent minus ascent) serves as
            // a minimum layout height. If the gap is below half of it, the height is halved, and
            // with noTop each run baseline shifts by height minus gap: height 40 with gap 10 gives
            // a shift of 30 and a minimum of 20.
            float lineSpacingExtra = 0;
            if (spacingAdd == 0 && spacingMult > 0) {
                Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
                textPaint.getFontMetricsInt(fontMetrics);
                lineSpacingExtra = fontMetrics.descent - fontMetrics.ascent;
                if (spacingMult < (lineSpacingExtra/2)) {
                    if (noTop) {
                        for (RunSpan span : spans) {
                            span.setBaselineShift(lineSpacingExtra - spacingMult);
                        }
                    }
                    lineSpacingExtra = lineSpacingExtra * 0.5f;
                }
            }

            // Two extra pixels are added to the truncated inner width.
            DynamicLayout finalLayout = new DynamicLayout(
                    text,
                    textPaint,
                    ((int)lwidth + 2),
                    Layout.Alignment.ALIGN_NORMAL,
                    spacingAdd,
                    spacingMult,
                    false);

            float actualHeight = 0;
            // Every shader span gets the full layout height so its fill spans all lines.
            ShaderSpan[] shaderSpans = text.getSpans(0, text.length(), ShaderSpan.class);
            for (ShaderSpan span : shaderSpans) {
                span.setHeight(finalLayout.getHeight());
            }

            // The marker label is styled at defaultTextSize in the marker's font and colored with
            // labelColor, or with textColor when labelColor is 0; its layout is one pixel wider
            // than its measured width.
            if (style.marker != null && style.marker.hasLabel()) {
                SpannableStringBuilder designator = new SpannableStringBuilder(style.marker.text);
                String fontFamily = style.marker.fontSpec.fontName;
                ColorStateList cl;
                if (style.marker.labelColor == 0) {
                    cl = ColorStateList.valueOf(textColor);
                } else {
                    cl = ColorStateList.valueOf(style.marker.labelColor);
                }
                designator.setSpan(new TextAppearanceSpan(fontFamily, 0, (int)Math.floor(defaultTextSize), cl, cl), 0, designator.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                TextPaint dTextPaint = new TextPaint();
                dTextPaint.setAntiAlias(true);
                dTextPaint.setColor(Color.BLACK);
                dTextPaint.setTextSize(defaultTextSize);
                float requiredWidth = dTextPaint.measureText(designator, 0, designator.length());

                labelLayout = new StaticLayout(
                        designator,
                        textPaint,
                        ((int)requiredWidth + 1),
                        Layout.Alignment.ALIGN_NORMAL,
                        spacingAdd,
                        spacingMult,
                        false);
            }

            if (finalLayout.getLineCount() > 0) {
                actualHeight = actualHeight + (lineSpacingExtra > 0 ? Math.max(lineSpacingExtra, finalLayout.getHeight()) : finalLayout.getHeight());

                if (noTop == false) {
                    if (style.spaceBefore.relative == true) {
                        Rect rect = new Rect();
                        finalLayout.getLineBounds(0, rect);
                        actualHeight = actualHeight + (rect.height() * style.spaceBefore.getValue());
                    } else {
                        actualHeight = actualHeight + style.spaceBefore.getValue();
                    }
                }

                if (style.spaceAfter.relative == true) {
                    Rect rect = new Rect();
                    finalLayout.getLineBounds(finalLayout.getLineCount() - 1, rect);
                    actualHeight = actualHeight + (rect.height() * style.spaceAfter.getValue());
                } else {
                    actualHeight = actualHeight + style.spaceAfter.getValue();
                }
            }

            // Layout and height are stored only once measuring has finished.
            layout = finalLayout;
            totalHeight = actualHeight;

            // The marker bitmap is loaded here so draw can use image.bitmap without loading it.
            if (style.marker != null) {
                if (style.marker.image != null) {
                    style.marker.image.loadBitmap();
                }
            }

            return totalHeight;
        }

        return totalHeight;
    }

    /**
     * Ignores width and returns whatever the last buildLayout computed.
     */
    public float measureHeight(float width) {
        return totalHeight;
    }

    /**
     * Works in layout coordinates. When the found offset's x position lies right of the point, it
     * steps to the offset to its left, e.g. x 50 against a position of 55. The raw fallback only
     * applies when layout is null, and then it also returns -1.
     */
    public int offsetForPoint(int x, int y) {
        int cursor = -1;
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            cursor = layout.getOffsetForHorizontal(line, (float) x);

            int cursorPos = (int) layout.getPrimaryHorizontal(cursor);
            if (cursorPos > x) {
                int newCursor = layout.getOffsetToLeftOf(cursor);
                return newCursor;
            }
        }
        if (cursor == -1) {
            cursor = rawOffsetForPoint(x, y);
        }
        return cursor;
    }

    /**
     * Offset nearest to the point on the line at y, with no left-snapping; -1 when no layout
     * exists.
     */
    public int rawOffsetForPoint(int x, int y) {
        int cursor = -1;
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            cursor = layout.getOffsetForHorizontal(line, (float) x);
        }
        return cursor;
    }

    /**
     * Binary search for the last line whose top is at or above vertical. With tops 0, 30 and 60,
     * vertical 45 gives 1 and vertical -5 gives -1; points below the last line still return the
     * last index. layout must be non-null.
     */
    public int getLineForVertical(int vertical) {
        int high = layout.getLineCount();
        int low = -1;
        int guess;

        while (high - low > 1) {
            guess = (high + low) / 2;
            if (layout.getLineTop(guess) > vertical) {
                high = guess;
            } else {
                low = guess;
            }
        }

        if (low < 0) {
            return -1;
        } else {
            return low;
        }
    }

    /**
     * Any recorded history step counts as locked, not only an open lock.
     */
    public boolean isLocked() {
        if (lockDepth > 0) {
            return true;
        }
        return history.hasSteps();
    }

    public boolean wasModified() {
        return modified;
    }

    /**
     * Finds the run covering offset from running totals of text lengths, skipping runs with null
     * text. Both ends are inclusive, so for runs "abc" and "de" offset 3 stays in the first run at
     * 3, while offset 4 gives the second run at 1. With no runs at all, a new empty run in the
     * page font is added. When runs exist but none covers offset, the last run receives position
     * -1.
     */
    void insertText(int offset, String text, boolean styleExisting) {

        int position = 0;
        int runOffset = -1;
        int newOffset = 0;
        int adjustedOffset = 0;
        TextRun run = null;

        for (int i = 0; i < runs.size(); i++) {
            run = (TextRun)runs.get(i);
            if (run.getText() != null) {
                adjustedOffset += run.getText().length();
                if (offset >= newOffset && offset <= adjustedOffset) {
                    runOffset = offset - newOffset;
                    break;
                }
                newOffset = adjustedOffset;
            }
        }

        if (run == null) {
            run = new TextRun();
            run.copyStyle(style.font);
            run.setText("");
            addRun(run);
        } else {
            position = runOffset;
        }

        run.applyEdit(context, text, position, styleExisting);
    }

    /**
     * Writes nothing unless modified. While the last history step is pending, an empty line list
     * is registered with the pending flag; otherwise there is one entry per run. The key is the
     * page key prefixed with "p".
     */
    void saveTo(PageWriter writer) {
        if (modified) {
            List lines = new ArrayList();
            boolean batchPending = isBatchPending();

            if (batchPending == false) {
                for (int i = 0; i < runs.size(); i++) {
                    TextRun run = (TextRun)runs.get(i);
                    lines.add(writer.createRun(run.getText()));
                }
            }

            String writeableText = "p" + history.text;
            writer.register(writeableText, lines, batchPending);
        }
    }

    public void clearCursor() {
        cursor = -1;
    }

    public int getCursor() {
        return cursor;
    }

    /**
     * text must already be built, or this throws.
     */
    public void moveCursorToEnd() {
        cursor = text.length();
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /**
     * Any value other than -1 counts as a cursor, including values beyond the text length.
     */
    public boolean hasCursor() {
        return !(cursor == -1);
    }

    /**
     * Shifts the point into layout coordinates and moves the cursor only when the point lies at or
     * below the first line's top.
     */
    public void moveCursorTo(float x, float y) {
        if (layout != null && layout.getLineCount() >= 1) {
            x -= offsetX;
            y -= offsetY;
            if (getLineForVertical((int)y) >= 0) {
                cursor = offsetForPoint((int)x, (int)y);
            }
        }
    }

    /**
     * True only when at least one step exists and the newest one reports itself pending.
     */
    public boolean isBatchPending() {
        if (history.hasSteps() == false) {
            return false;
        } else {
            return history.lastStep().isPending();
        }
    }

    /**
     * Appends this page's run text at the end of the target page through the target's typeText,
     * then puts the target's cursor back at the join point. The target must have a built layout
     * with a line, or typeText ignores the input.
     */
    public void appendTo(PageTextLayout layout) {
        String text = getText();
        if (TextUtils.isEmpty(text)) {
            // if text retrieved is empty/null move cursor to end
            layout.moveCursorToEnd();
        } else {
            layout.moveCursorToEnd();
            int cursor = layout.getCursor();
            layout.typeText(text, false, null, true);
            layout.setCursor(cursor);
        }
    }

    /**
     * Does nothing without a built layout, without a cursor, or for backspace while a batch step
     * is pending. Backspace on empty text or at offset 0 records a step, drops the cursor and
     * appends this page's content to nextPage when one is given. Other input edits the cached
     * spannable and moves the cursor.
     */
    public void typeText(String text, boolean backspace, PageTextLayout nextPage, boolean styleExisting) {
        if (layout != null && layout.getLineCount() >= 1) {
            if (!hasCursor()) {
                return;
            }

            if (isBatchPending() && backspace) {
                return;
            }

            boolean append = nextPage != null;
            if (TextUtils.isEmpty(this.text)  && backspace) {
                // currently nothing here, join with next page if present
                if (append) {
                    recordEdit();
                    clearCursor();
                    appendTo(nextPage);
                }
            } else {
                // new input
                int cursor = this.cursor;
                if (backspace) {
                    if (cursor == 0) {
                        // at the start of the text, hand the content over to the next page if present
                        if (append) {
                            recordEdit();
                            clearCursor();
                            appendTo(nextPage);
                        }
                        return;
                    }

                    // Deletes the character before the cursor and moves the cursor back one.
                    this.text.replace(cursor-1, cursor, "");
                    --this.cursor;
                } else {
                    // Insertion inside the text styles the new characters and places the cursor
                    // after them.
                    if (this.text.length() > cursor) {
                        this.text.insert(cursor, text);
                        applyStyleToRange(cursor, text.length(), false);
                        this.cursor += text.length();
                    } else {
                        int length = this.text.length();
                        // At or past the end, the last character is replaced by itself plus the
                        // new text, e.g. "ab" plus "c" replaces "b" with "bc", and the cursor goes
                        // to the new end.
                        if (length > 0) {
                            char c = this.text.charAt(length - 1);
                            this.text.replace(length - 1, length, c + text);
                        } else{
                            this.text.append(text);
                        }
                        this.cursor = this.text.length();
                        // Page-default styling is allowed only when the text was empty before the
                        // edit.
                        applyStyleToRange(length, text.length(), length == 0);
                    }
                }
                // After either branch, the edit is passed to the run model at the pre-edit cursor,
                // so getText and later rebuilds follow the change.
                insertText(cursor, text, styleExisting);
            }
        }
    }

    /**
     * Adds a begun EditAction to history and pushes this page, with its id, onto the undo stack.
     * Because history then has steps, isLocked stays true and isBatchPending depends on that
     * action.
     */
    void recordEdit() {
        EditAction action = new EditAction();
        action.begin();
        history.addStep(action);
        UndoStack.push(context, this, false, pageId);
        modified = true;
    }

    /**
     * The first branch covers a page with no runs and no run span yet: it creates a run span from
     * the page font at the scaled size. The second branch runs with styleExisting when run spans
     * exist. It keeps the last run span and the first span of each other listed kind found before
     * offset + count, clears every span from the text, and reattaches them over only [offset,
     * offset + count). Text outside that range keeps no spans until buildText runs again.
     */
    void applyStyleToRange(int offset, int count, boolean styleExisting) {
        RunSpan[] existingSpans = text.getSpans(0, offset+count, RunSpan.class);
        if (runs.size() == 0 && (existingSpans == null || existingSpans.length == 0) ) {
            // empty page
            int fontStyle = Typeface.NORMAL;
            if (style.font.bold == true && style.font.italic == true) {
                fontStyle = Typeface.BOLD_ITALIC;
            } else {
                if (style.font.bold == true) {
                    fontStyle = Typeface.BOLD;
                } else if (style.font.italic == true) {
                    fontStyle = Typeface.ITALIC;
                }
            }
            ColorStateList cl = ColorStateList.valueOf(style.font.color);
            int fontSize = Math.round(style.font.size * fontScale);
            text.setSpan(new RunSpan(this, null, fontStyle, fontSize, cl, cl), offset, count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        } else if (styleExisting && existingSpans != null && existingSpans.length > 0) {
            RunSpan span = existingSpans[existingSpans.length - 1];
            if (span != null) {
                TextWatcher[] textWatchers = text.getSpans(0, offset + count, TextWatcher.class);
                StyleSpan[] styleSpans = text.getSpans(0, offset + count, StyleSpan.class);
                UnderlineSpan[] underlineSpans = text.getSpans(0, offset + count, UnderlineSpan.class);
                StrikethroughSpan[] strikethroughSpans = text.getSpans(0, offset + count, StrikethroughSpan.class);
                ShaderSpan[] shaderSpans = text.getSpans(0, offset + count, ShaderSpan.class);
                ForegroundColorSpan[] colorSpans = text.getSpans(0, offset + count, ForegroundColorSpan.class);
                AlignmentSpan.Standard[] alignSpans = text.getSpans(0, offset + count, AlignmentSpan.Standard.class);
                LeadingMarginSpan.Standard[] leadingMarginSpans = text.getSpans(0, offset + count, LeadingMarginSpan.Standard.class);

                text.clearSpans();
                if (textWatchers != null && textWatchers.length > 0) {
                    text.setSpan(textWatchers[0], offset, offset + count,
                            SpannableStringBuilder.SPAN_POINT_POINT);
                }

                text.setSpan(span, offset, offset+count, SpannableStringBuilder.SPAN_POINT_POINT);

                if (styleSpans != null && styleSpans.length > 0) {
                    text.setSpan(styleSpans[0], offset, offset + count, SpannableStringBuilder.SPAN_POINT_POINT);
                }
                if (underlineSpans != null && underlineSpans.length > 0) {
                    text.setSpan(underlineSpans[0], offset, offset + count, SpannableStringBuilder.SPAN_POINT_POINT);
                }
                if (strikethroughSpans != null && strikethroughSpans.length > 0) {
                    text.setSpan(strikethroughSpans[0], offset, offset + count, SpannableStringBuilder.SPAN_POINT_POINT);
                }
                if (shaderSpans != null && shaderSpans.length > 0) {
                    text.setSpan(shaderSpans[0], offset, offset + count, SpannableStringBuilder.SPAN_POINT_POINT);
                }
                if (colorSpans != null && colorSpans.length > 0) {
                    text.setSpan(colorSpans[0], offset, offset + count, SpannableStringBuilder.SPAN_POINT_POINT);
                }
                if (alignSpans != null && alignSpans.length > 0) {
                    text.setSpan(alignSpans[0], offset, offset + count, SpannableStringBuilder.SPAN_POINT_POINT);
                }
                if (leadingMarginSpans != null && leadingMarginSpans.length > 0) {
                    text.setSpan(leadingMarginSpans[0], offset, offset + count, SpannableStringBuilder.SPAN_POINT_POINT);
                }
            }
        }
    }

    /**
     * In page coordinates. With adjustCursor false, a point below the last line maps to the end of
     * the text. Otherwise the point maps through offsetForPoint when it is at or below the first
     * line. Above the first line, or with no layout, the result is -1.
     */
    public int offsetAtPoint(float x, float y, boolean adjustCursor) {
        int cursor = -1;
        if (layout != null) {
            x -= offsetX;
            y -= offsetY;
            if (adjustCursor == false && y > layout.getLineBottom(layout.getLineCount() - 1)) {
                cursor = text.length();
            } else if (getLineForVertical((int)y) >= 0) {
                cursor = offsetForPoint((int)x, (int)y);
            }
        }
        return cursor;
    }

    public void cursorPath(Path path) {
        fillCursorPath(path, cursor);
    }

    /**
     * Clamps location to the text length and ignores index errors from the layout. When the path
     * is non-empty it translates it into page coordinates; anything the path already held is
     * shifted too.
     */
    public void fillCursorPath(Path path, int location) {
        if (layout != null && location >= 0) {
            int adjustedOffset = location > text.length() ? text.length() : location;
            try {
                layout.getCursorPath(adjustedOffset, path, text);
            } catch(IndexOutOfBoundsException ex) {

            }

            if (!path.isEmpty()) {
                Matrix m = new Matrix();
                m.postTranslate(offsetX, offsetY);
                path.transform(m);
            }
        }
    }

    /**
     * Builds the selection into a fresh path so that only the new shape is shifted into page
     * coordinates before it is added to the caller's path.
     */
    public void fillSelectionPath(Path path, int start, int end) {
        if (layout != null && start >= 0 && end >= 0) {
            text.length();
            Path localSelectionPath = new Path();

            layout.getSelectionPath(start, end, localSelectionPath);

            if (!localSelectionPath.isEmpty()) {
                Matrix m = new Matrix();
                m.postTranslate(offsetX, offsetY);
                localSelectionPath.transform(m);
            }

            path.addPath(localSelectionPath);

        }
    }

    /**
     * Requires 0 <= start <= end <= text length; end before start fails when the array is created.
     */
    String substring(int start, int end) {
        char[] dest = new char[end - start];
        text.getChars(start, end, dest, 0);

        return new String(dest);
    }

    /**
     * Either position being -1 means there is no selection, which gives an empty string.
     */
    public String textBetween(int start, int end) {
        if (start == -1 || end == -1) {
            return "";
        }

        return substring(start, end);
    }

    /**
     * Moves one offset left or right as the layout defines it; layout must be non-null.
     */
    public int adjacentOffset(int offset, boolean left) {
        if (left) {
            return layout.getOffsetToLeftOf(offset);
        } else {
            return layout.getOffsetToRightOf(offset);
        }
    }

    /**
     * Page-space y of the bottom of the cursor's line, or -1 when there is no layout or no cursor.
     */
    public float cursorBottom() {
        if (layout == null || cursor < 0 ) {
            return -1;
        }
        return lineBottomAt(cursor);
    }

    /**
     * Only the vertical offset is added, since the result is a y value.
     */
    public float lineBottomAt(int offset) {
        float bottom = -1;
        if (layout != null && offset >= 0) {
            int line = layout.getLineForOffset(offset);
            bottom = layout.getLineBottom(line) + offsetY;
        }
        return bottom;
    }

    /**
     * Leaves outCursor unchanged when there is no layout or the offset is negative.
     */
    public void cursorPosition(PointF outCursor, int offset, boolean bottom) {
        if (layout != null && offset >= 0) {
            int line = layout.getLineForOffset(offset);
            float yPos = layout.getLineTop(line);
            if (bottom) {
                yPos = layout.getLineBottom(line);
            }

            float xPos = layout.getPrimaryHorizontal(offset);
            xPos += offsetX;
            yPos += offsetY;

            // The point is the top of the line, or its bottom when bottom is set, in page
            // coordinates.
            outCursor.set(xPos, yPos);
        }
    }

    /**
     * Uses bounds from the last draw, so it gives current values only after draw has run.
     */
    public void updateOffsets(float topPadding) {
        offsetY = bounds.top + topPadding;
        offsetX = bounds.left;
    }

    /**
     * Draws the layout translated by paddingLeft and the space-before gap. That translation is
     * left on the canvas on return, while the marker drawing is wrapped in save and restore.
     * Returns totalHeight after drawing, or 0 when there is no layout or no line.
     */
    public float draw(Canvas c, boolean noTop) {
        float topY = 0;
        if (layout != null) {
            if (layout.getLineCount() >= 1) {

                Rect lineBounds = new Rect();
                layout.getLineBounds(0, lineBounds);

                if (noTop == false) {
                    if (style.spaceBefore.relative == true) {
                        topY = lineBounds.height() * style.spaceBefore.getValue();
                    } else {
                        topY = style.spaceBefore.getValue();
                    }
                }

                bounds.left = style.paddingLeft;
                bounds.top = topY;

                c.translate(style.paddingLeft, topY);

                c.save();
                layout.draw(c);
                c.restore();

                // Marker x offset: 5 by default, 0 for a positive indent. For a negative indent,
                // indent -10 with padding 20 gives -10, and indent -30 with padding 20 gives -15.
                if (style.marker != null) {
                    float paddingX = 5;
                    if (style.indent < 0) {
                        float available = Math.abs(style.indent) - style.paddingLeft;
                        if (available < 0) {
                            paddingX = Math.min(style.indent, available);
                        } else {
                            paddingX = -style.paddingLeft + 5;
                        }
                    } else if (style.indent != 0) {
                        paddingX = 0;
                    }

                    // Centering shifts the marker by half the space left after the label and the
                    // single-line text width. Line width 400, padding 20, label 30 and text 150
                    // give 200 left, so the shift is 100.
                    if (style.alignment == LayoutStyle.ALIGN_CENTER) {
                        SpannableStringBuilder stringBuilder = SpannableStringBuilder.valueOf(layout.getText());
                        float textWidth = layout.getPaint().measureText(stringBuilder, 0, stringBuilder.length());
                        float labelWidth = 0;

                        if (labelLayout != null) {
                            labelWidth = labelLayout.getWidth();
                        }

                        float totalWidth = lineBounds.width() - style.paddingLeft;
                        float center = totalWidth - labelWidth - textWidth;
                        paddingX = paddingX + (center / 2);
                    } else if (style.alignment == LayoutStyle.ALIGN_RIGHT) {
                        SpannableStringBuilder stringBuilder = SpannableStringBuilder.valueOf(layout.getText());
                        float textWidth = layout.getPaint().measureText(stringBuilder, 0, stringBuilder.length());
                        float labelWidth = 0;

                        if (labelLayout != null) {
                            labelWidth = labelLayout.getWidth();
                        }

                        float totalWidth = lineBounds.width();
                        float center = totalWidth - labelWidth - textWidth;
                        paddingX = paddingX + center;
                    }

                    if (style.marker.hasLabel() == true) {
                        if (labelLayout != null) {
                            c.save();
                            c.translate(paddingX, 0);
                            Rect labelBounds = new Rect();
                            labelLayout.getLineBounds(0, labelBounds);
                            float paddingY = (lineBounds.height() - labelBounds.height()) / 2.0f;
                            c.translate(0, paddingY);
                            labelLayout.draw(c);
                            c.restore();
                        }
                    } else if (style.marker.image != null) {
                        if (style.marker.image.filePath != null) {
                            c.save();
                            c.translate(paddingX, 0);
                            drawImageBlock(c, style.marker.image, lineBounds.height());
                            c.restore();
                        }
                    }
                }

                // bounds.bottom repeats the space-after rule from buildLayout, with space before
                // included through topY.
                float visibleScaledHeight = layout.getHeight() + topY;

                if (style.spaceAfter.relative == true) {
                    Rect rect = new Rect();
                    int line = layout.getLineCount() - 1;
                    layout.getLineBounds(line, rect);
                    visibleScaledHeight = visibleScaledHeight + (rect.height() * style.spaceAfter.getValue());
                } else {
                    visibleScaledHeight = visibleScaledHeight + style.spaceAfter.getValue();
                }

                bounds.bottom = visibleScaledHeight;
                bounds.right = bounds.left + layout.getWidth();

                return totalHeight;
            }
        }
        return topY;
    }

    /**
     * A bitmap shorter than targetHeight is drawn at native size and centered vertically: 20 tall
     * in 40 gives 10 padding. A taller one is scaled to targetHeight keeping its aspect ratio, so
     * 80x60 into 30 gives 40x30. If scaling fails, the original bitmap is drawn clipped to the
     * scaled rectangle. The canvas is translated and clipped, so callers save and restore around
     * it.
     */
    private void drawImageBlock(Canvas canvas, ImageSource image, float targetHeight) {
        if (image == null || image.bitmap == null) {
            return;
        } else {
            Bitmap bitmap = image.bitmap;
            if (bitmap != null) {
                float scaleHeight = bitmap.getHeight();
                float scaledWidth = bitmap.getWidth();

                float scaledHeight = targetHeight;
                float pixelPadding = 0;
                if (scaleHeight < scaledHeight) {
                    float remaining = scaledHeight - scaleHeight;
                    pixelPadding = remaining / 2.0f;
                    scaledHeight = scaleHeight;
                } else{
                    // scale the bitmap down to the line height
                    scaledWidth = scaledWidth * scaledHeight / scaleHeight;
                    try {
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int) scaledHeight, false);
                    } catch (Exception ex) {

                    }catch (OutOfMemoryError err) {

                    }
                }
                canvas.translate(0, pixelPadding);
                canvas.clipRect(0, 0, scaledWidth, scaledHeight);
                canvas.drawBitmap(bitmap, 0, 0, null);
            }

        }
    }

    /**
     * Concatenates the non-empty run texts in order; buildText builds from this, and offsets
     * everywhere index into it.
     */
    public String getText() {
        StringBuffer text = new StringBuffer();

        for (int i = 0; i < runs.size(); i++) {
            TextRun run = (TextRun)runs.get(i);
            String runText = run.getText();
            if (runText != null && runText.length() > 0) {
                text.append(runText);
            }
        }

        return text.toString();
    }

    /**
     * Removes the newest step. placeCursor with a null run only sets layoutDirty, so the next
     * build starts from the runs.
     */
    @Override
    public void undo() {
        // take the last step off the history
        if (history.hasSteps()) {
            EditAction lastAction = (EditAction)history.removeStepAt(history.size() - 1);
            placeCursor(true, null, 0);
            return;
        }
    }

    public SpannableStringBuilder buildText(float width) {
        // The cached builder is returned until layoutDirty is set, text is cleared or the width
        // changes.
        if (text != null && layoutDirty == false && width == this.width) {
            return text;
        }

        if (layoutDirty == false) {
            layoutDirty = false;
        }

        // Tabs and non-breaking spaces become plain spaces one for one, so the string keeps the
        // same length and run positions still match.
        String text = getText();
        text = text.replace('\t', ' ');
        text = text.replace(Character.valueOf((char)0xa0), ' ');

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        this.text = stringBuilder;
        // A cursor past the rebuilt text is clamped to its end, so later edits stay in range.
        if (cursor > this.text.length()) {
            // ensure cursor is within text
            cursor = this.text.length();
        }
        float lineWidth = 0;
        int pos = 0;
        boolean runDefined = false;
        // Each non-empty run gets its spans over [pos, pos + length), where getTextSize is used as
        // the run's character count here and in placeCursor.
        for (int i = 0; i < runs.size(); i++) {
            TextRun run = (TextRun)runs.get(i);

            int length = run.getTextSize();
            if (length <= 0) {
                continue;
            }

            int fontStyle = Typeface.NORMAL;
            if (run.font.bold == true && run.font.italic == true) {
                fontStyle = Typeface.BOLD_ITALIC;
            } else {
                if (run.font.bold == true) {
                    fontStyle = Typeface.BOLD;
                } else if (run.font.italic == true) {
                    fontStyle = Typeface.ITALIC;
                }
            }

            ColorStateList cl = ColorStateList.valueOf(run.font.color);
            int fontSize = Math.round(run.font.size * fontScale);

            String frag = text.substring(pos, pos+length);
            float textWidth = measureRunWidth(null, frag, fontStyle, fontSize, width);
            lineWidth += textWidth;

            // The first non-empty run sets textColor and defaultTextSize for the marker label.
            if (!runDefined) {
                textColor = run.font.color;
                defaultTextSize = fontSize;
                runDefined = true;
            }

            stringBuilder.setSpan(new RunSpan(this, null, fontStyle, fontSize, cl, cl), pos, pos+length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            stringBuilder.setSpan(new StyleSpan(fontStyle), pos, pos+length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (run.font.underline == true) {
                stringBuilder.setSpan(new UnderlineSpan(), pos, pos+length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (run.font.strikethrough == true) {
                stringBuilder.setSpan(new StrikethroughSpan(), pos, pos+length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (run.font.hasFontName() == true) {
                Typeface typeface = FontLoader.getTypeface(context.getAssets(),  run.font.getFontName());
                stringBuilder.setSpan(new StyledTypefaceSpan("", typeface), pos, pos+length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Every run gets a shader span, an empty 0x0 one when it has no shader, so buildLayout
            // can set a height on each. A real shader gets the run's measured width and its font
            // height.
            if (run.font.shader == null) {
                stringBuilder.setSpan(new ShaderSpan(null, 0, 0), pos, pos+length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(fontSize);
                Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                int shaderHeight = fontMetrics.descent - fontMetrics.ascent;
                int length1 = (int)textPaint.measureText(text, pos, pos+length);
                stringBuilder.setSpan(new ShaderSpan(run.font.shader, length1, shaderHeight), pos, pos+length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Link spans are exclusive at both ends, so text typed right next to a link does not
            // take them on.
            if (run.font.linkColor != null) {
                stringBuilder.setSpan(new UnderlineSpan(), pos, pos+length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new ForegroundColorSpan(run.font.linkColor.intValue()), pos, pos+length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            pos += length;
        }

        this.width = width;

        // e.g. runs measuring 120 and 90 with width 150 give 210.
        if (wrapContent == true) {
            this.width = Math.max(lineWidth, width);
        }

        // Without any non-empty run, the whole text gets the page font size, unscaled.
        if (!runDefined) {
            stringBuilder.setSpan(new TextAppearanceSpan(null, 0, Math.round(style.font.size), null, null), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

        if (style.alignment == LayoutStyle.ALIGN_RIGHT) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if (style.alignment == LayoutStyle.ALIGN_CENTER) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }

        float indent = style.indent;

        stringBuilder.setSpan(new AlignmentSpan.Standard(alignment), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // With a marker, a positive indent becomes a first-line margin, and zero becomes a
        // 32-pixel first-line margin. A negative indent gives the same margin to all lines. That
        // margin is max(indent, |indent| - padding), replaced by 32 when it differs from the min
        // by at most 32, or when it is 0. Indent -40 with padding 10 gives 32, and indent -10 with
        // padding 60 gives -10.
        if (style.marker != null && (style.marker.text != null || style.marker.image != null)) {
            if (indent > 0) {
                //add positive margin for first line
                stringBuilder.setSpan(new LeadingMarginSpan.Standard((int)indent, 0), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (indent < 0) {
                float difference = Math.abs(indent) - style.paddingLeft;
                float firstLineIndentation = Math.max(style.indent, difference);
                float follinwingLineIndention = Math.min(style.indent, difference);
                float diff = Math.abs(Math.abs(firstLineIndentation) - Math.abs(follinwingLineIndention));

                int marginValue = 32;
                if (diff > marginValue) {
                    if (firstLineIndentation == 0) {
                        firstLineIndentation = marginValue;
                    }
                } else {
                    firstLineIndentation = marginValue;
                }

                //same positive margin for first and following lines
                stringBuilder.setSpan(new LeadingMarginSpan.Standard((int)firstLineIndentation, (int)firstLineIndentation), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (indent == 0) {
                //add positive margin for first line
                stringBuilder.setSpan(new LeadingMarginSpan.Standard((int) 32, 0), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Without a marker, a negative indent deeper than the left padding is limited to 5
            // pixels short of it, e.g. -30 with padding 20 gives -15, and is applied to the first
            // line only.
            if (indent < 0 && style.paddingLeft >= 0) {
                if (Math.abs(indent) > style.paddingLeft) {
                    indent = -style.paddingLeft + 5;
                }
            }
            stringBuilder.setSpan(new LeadingMarginSpan.Standard((int)indent, 0), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return stringBuilder;
    }
}
