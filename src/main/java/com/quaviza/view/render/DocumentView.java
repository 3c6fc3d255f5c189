package com.quaviza.view.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.OverScroller;

import com.quaviza.history.input.EditorInputConnection;
import com.quaviza.history.input.InputEditor;
import com.quaviza.model.ShapeGroup;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Shows the pages of a document one under the other, scaled to the view's width times scale.
 * Pages are loaded and rendered by the tile workers of a PageRenderer into one bitmap each; the
 * view scrolls, zooms (minScale to maxScale), selects shapes and text, and edits a shape's text.
 * Content coordinates are view coordinates plus the scroll offset; a page's own coordinates are
 * the units of its ShapeGroup's frame.
 */
public class DocumentView extends View implements PageSource, InputEditor {

	/**
	 * Page states: nothing rendered, to be rendered again, queued, shown.
	 */
	static final int STATE_NONE = 0;
	static final int STATE_DIRTY = 1;
	static final int STATE_QUEUED = 2;
	static final int STATE_READY = 3;

	/**
	 * Mode of a selected shape whose text is being edited: the page is rendered without that text
	 * and the view draws it above the page (ShapeGroup.setSelectedMode, drawVisible).
	 */
	static final int MODE_EDITING = 0;

	/**
	 * Largest page bitmap in pixels; a page shown larger is stretched.
	 */
	private static final int MAX_PAGE_PIXELS = 8 * 1024 * 1024;

	/**
	 * Tells the owner of the view what the user did.
	 */
	public interface Listener {
		/**
		 * The document was loaded (error null) or could not be.
		 */
		void onDocumentOpened(Throwable error);

		void onEditStarted();

		void showMessage(String message);

		/**
		 * A text range was selected: its bounds relative to the view, and its text.
		 */
		void onTextSelected(RectF bounds, String text, boolean editable, boolean showMenu);

		void onScaleBegin(float scale);

		void onScaleEnd(float scale);
	}

	final PointF touchPoint = new PointF();
	/**
	 * The selected shape's outline, or the selected text range, in the current page's units.
	 */
	final Path selection = new Path();
	final RectF selectionBounds = new RectF();
	Listener listener;
	EditState editState = EditState.none;
	int currentPage = 0;
	boolean scaling = false;
	final PageRenderer renderer;
	float scale = 1.0f;
	float minScale = 1.0f;
	float maxScale = 3.0f;
	Float lastFocusX = null;
	Float lastFocusY = null;
	final OverScroller scroller;

	private DocumentSource source;
	private int pageCount = 0;
	private float pageRatio = 0.75f;
	private AtomicReferenceArray<ShapeGroup> pages = new AtomicReferenceArray<ShapeGroup>(0);
	private AtomicReferenceArray<Bitmap> rendered = new AtomicReferenceArray<Bitmap>(0);
	private Bitmap[] buffers = new Bitmap[0];
	private Bitmap[] targets = new Bitmap[0];
	private int[] pageStates = new int[0];

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private final float gap;
	private final int touchSlop;
	private final int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private float lastTouchX;
	private float lastTouchY;
	private boolean dragging = false;
	private boolean frameEditing = false;
	/**
	 * Where a long press began a text selection, in page pixels.
	 */
	private final PointF selectionStart = new PointF();

	private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint blankPaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DocumentView(Context context, Listener listener) {
		super(context);
		this.listener = listener;
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
		gap = 8 * context.getResources().getDisplayMetrics().density;
		scroller = new OverScroller(context);
		gestureDetector = new GestureDetector(context, new TapListener(this), mainHandler);
		scaleDetector = new ScaleGestureDetector(context, new ZoomListener(this), mainHandler);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnKeyListener(new KeyHandler(this));
		setBackgroundColor(Color.LTGRAY);
		blankPaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(0xFF2F7BF5);
		framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		rangePaint.setColor(0x552F7BF5);
		cursorPaint.setStyle(Paint.Style.STROKE);
		cursorPaint.setColor(Color.BLACK);
		renderer = new PageRenderer(this);
		renderer.start();
	}

	/**
	 * Loads source on the decode worker; the listener hears the outcome on the main thread, and
	 * the pages are shown once it has loaded.
	 */
	public void open(final DocumentSource source) {
		renderer.post(new Runnable() {
			@Override
			public void run() {
				Throwable error = null;
				try {
					source.load();
				} catch (Throwable e) {
					error = e;
				}
				final Throwable failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!renderer.running.get())
							return;
						if (failure == null)
							setDocument(source);
						if (listener != null)
							listener.onDocumentOpened(failure);
					}
				});
			}
		});
	}

	private void setDocument(DocumentSource source) {
		this.source = source;
		pageCount = Math.max(0, source.getPageCount());
		if (source.getPageWidth() > 0 && source.getPageHeight() > 0)
			pageRatio = source.getPageHeight() / source.getPageWidth();
		pages = new AtomicReferenceArray<ShapeGroup>(pageCount);
		rendered = new AtomicReferenceArray<Bitmap>(pageCount);
		buffers = new Bitmap[pageCount];
		targets = new Bitmap[pageCount];
		pageStates = new int[pageCount];
		currentPage = 0;
		scrollTo(0, 0);
		queueVisiblePages();
		invalidate();
	}

	/**
	 * Stops the workers and frees the document.
	 */
	public void release() {
		for (int i = 0; i < pages.length(); i++) {
			ShapeGroup group = pages.get(i);
			if (group != null)
				group.toFinish();
		}
		renderer.stop();
		scroller.forceFinished(true);
		// Edited text is saved into the document before it is freed.
		for (int i = 0; i < pages.length(); i++) {
			ShapeGroup group = pages.get(i);
			if (group != null && source != null && group.isModified())
				source.save(i, group);
		}
		if (source != null)
			source.release();
		source = null;
		pageCount = 0;
	}

	/* ---------------------- page geometry (content coordinates) ---------------------- */

	private float pageWidth() {
		return Math.max(1.0f, (getWidth() - 2 * gap) * scale);
	}

	private float pageHeight() {
		return pageWidth() * pageRatio;
	}

	private float pageLeft() {
		return Math.max(gap, (getWidth() - pageWidth()) / 2);
	}

	private float pageTop(int index) {
		return gap + index * (pageHeight() + gap);
	}

	private RectF pageRect(int index) {
		float left = pageLeft();
		float top = pageTop(index);
		return new RectF(left, top, left + pageWidth(), top + pageHeight());
	}

	private int maxScrollX() {
		return Math.max(0, Math.round(pageWidth() + 2 * gap - getWidth()));
	}

	private int maxScrollY() {
		return Math.max(0, Math.round(gap + pageCount * (pageHeight() + gap) - getHeight()));
	}

	/**
	 * The page at a content y, or -1 in a gap or outside the document.
	 */
	private int pageAt(float y) {
		if (pageCount == 0)
			return -1;
		int index = (int) Math.floor((y - gap) / (pageHeight() + gap));
		if (index < 0 || index >= pageCount || y > pageTop(index) + pageHeight())
			return -1;
		return index;
	}

	private int firstVisiblePage() {
		return Math.max(0, (int) Math.floor((getScrollY() - gap) / (pageHeight() + gap)));
	}

	private int lastVisiblePage() {
		return Math.min(pageCount - 1, (int) Math.floor((getScrollY() + getHeight()) / (pageHeight() + gap)));
	}

	/**
	 * Maps a page's own units to content coordinates.
	 */
	private Matrix pageMatrix(int index) {
		RectF rect = pageRect(index);
		ShapeGroup group = getPage(index);
		float width = group != null && group.frame.width > 0 ? group.frame.width : source.getPageWidth();
		float height = group != null && group.frame.height > 0 ? group.frame.height : source.getPageHeight();
		Matrix matrix = new Matrix();
		if (width > 0 && height > 0)
			matrix.setScale(rect.width() / width, rect.height() / height);
		matrix.postTranslate(rect.left, rect.top);
		return matrix;
	}

	private ShapeGroup getPage(int index) {
		return index >= 0 && index < pages.length() ? pages.get(index) : null;
	}

	/* ---------------------- rendering ---------------------- */

	/**
	 * Marks every page that was rendered as needing a new rendering (after a change of scale).
	 */
	void invalidatePages() {
		for (int i = 0; i < pageStates.length; i++) {
			if (pageStates[i] != STATE_NONE)
				pageStates[i] = STATE_DIRTY;
		}
	}

	/**
	 * Queues the visible pages that have no rendering at the current size, and frees the pages
	 * two or more pages away from the visible ones.
	 */
	void queueVisiblePages() {
		if (source == null || getWidth() == 0 || getHeight() == 0 || pageCount == 0)
			return;
		int first = firstVisiblePage();
		int last = lastVisiblePage();
		int[] size = renderSize();
		for (int i = first; i <= last; i++) {
			Bitmap shown = buffers[i];
			boolean sized = shown != null && shown.getWidth() == size[0] && shown.getHeight() == size[1];
			if (pageStates[i] == STATE_NONE || pageStates[i] == STATE_DIRTY
					|| (pageStates[i] == STATE_READY && !sized))
				refreshPage(i);
		}
		for (int i = 0; i < pageCount; i++) {
			// An edited page holds its text until the document is saved.
			ShapeGroup loaded = pages.get(i);
			if ((i < first - 2 || i > last + 2) && !(i == currentPage && !selection.isEmpty())
					&& !(loaded != null && loaded.isModified())) {
				buffers[i] = null;
				targets[i] = null;
				pages.set(i, null);
				pageStates[i] = STATE_NONE;
			}
		}
	}

	/**
	 * The size page bitmaps are rendered at: the page's size on screen, at most MAX_PAGE_PIXELS.
	 */
	private int[] renderSize() {
		float width = pageWidth();
		float height = pageHeight();
		float area = width * height;
		if (area > MAX_PAGE_PIXELS) {
			float shrink = (float) Math.sqrt(MAX_PAGE_PIXELS / area);
			width *= shrink;
			height *= shrink;
		}
		return new int[] { Math.max(1, Math.round(width)), Math.max(1, Math.round(height)) };
	}

	/**
	 * Queues page index to be rendered again at the current scale.
	 */
	void refreshPage(int index) {
		if (source == null || index < 0 || index >= pageCount || getWidth() == 0 || !renderer.running.get())
			return;
		int[] size = renderSize();
		Bitmap target;
		try {
			target = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			return;
		}
		targets[index] = target;
		pageStates[index] = STATE_QUEUED;
		renderer.request(index, size[0], size[1], target);
	}

	/**
	 * Sets the state of page index (STATE_DIRTY has it rendered again when it is visible).
	 */
	void updatePageState(int index, int state) {
		if (index < 0 || index >= pageCount)
			return;
		pageStates[index] = state;
		queueVisiblePages();
		invalidate();
	}

	/**
	 * Renders the visible pages again and redraws the view.
	 */
	void refreshView() {
		renderer.refresh();
		invalidate();
	}

	@Override
	public void loadPage(int index) {
		if (getPage(index) == null && source != null && index < pages.length()) {
			ShapeGroup group = source.loadPage(index);
			pages.compareAndSet(index, null, group);
		}
	}

	@Override
	public void renderPage(int index, int width, int height) {
		ShapeGroup group = getPage(index);
		Bitmap bitmap = null;
		try {
			if (group != null)
				bitmap = group.createBitmap(width, height);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (index < rendered.length())
			rendered.set(index, bitmap);
	}

	@Override
	public void drawPage(final int index, final Bitmap target) {
		Bitmap bitmap = index < rendered.length() ? rendered.getAndSet(index, null) : null;
		if (target == null)
			return;
		Canvas canvas = new Canvas(target);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, target.getWidth(), target.getHeight()), pagePaint);
			bitmap.recycle();
		} else {
			canvas.drawColor(Color.WHITE);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (index < targets.length && targets[index] == target) {
					buffers[index] = target;
					targets[index] = null;
					pageStates[index] = STATE_READY;
					invalidate();
				}
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scrollTo(Math.min(getScrollX(), maxScrollX()), Math.min(getScrollY(), maxScrollY()));
		post(new RefreshTask(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		renderer.resultQueue.clear();
		if (source == null || pageCount == 0)
			return;
		for (int i = firstVisiblePage(); i <= lastVisiblePage(); i++) {
			RectF rect = pageRect(i);
			if (buffers[i] != null)
				canvas.drawBitmap(buffers[i], null, rect, pagePaint);
			else
				canvas.drawRect(rect, blankPaint);
		}
		if (!selection.isEmpty()) {
			Path path = getSelectionPath(selection);
			if (editState == EditState.selecting || editState == EditState.tabSelecting)
				canvas.drawPath(path, rangePaint);
			else
				canvas.drawPath(path, framePaint);
		}
		ShapeGroup group = getSelectedGroup();
		if (editState == EditState.editing && group != null) {
			canvas.save();
			canvas.concat(pageMatrix(currentPage));
			group.drawVisible(canvas);
			if (frameEditing) {
				RectF rect = pageRect(currentPage);
				Path cursor = new Path();
				group.appendSelected(cursor, (int) rect.width(), (int) rect.height());
				canvas.drawPath(cursor, cursorPaint);
			}
			canvas.restore();
		}
	}

	/* ---------------------- scrolling and zoom ---------------------- */

	/**
	 * Scrolls by dx, dy within the document; render queues the pages that come into view (false
	 * while a pinch is going on).
	 */
	void scrollByOffset(float dx, float dy, boolean render) {
		int x = Math.max(0, Math.min(maxScrollX(), Math.round(getScrollX() + dx)));
		int y = Math.max(0, Math.min(maxScrollY(), Math.round(getScrollY() + dy)));
		scrollTo(x, y);
		if (render) {
			updateCurrentPage();
			queueVisiblePages();
		}
	}

	/**
	 * With nothing selected, the current page is the one in the middle of the view.
	 */
	private void updateCurrentPage() {
		if (!selection.isEmpty() || pageCount == 0)
			return;
		float middle = getScrollY() + getHeight() / 2.0f;
		currentPage = Math.max(0, Math.min(pageCount - 1, (int) Math.floor((middle - gap / 2) / (pageHeight() + gap))));
	}

	/**
	 * Ends a pinch: brings the scroll offset back into the document and renders what is visible.
	 */
	void onScaleFinished() {
		lastFocusX = null;
		lastFocusY = null;
		scrollByOffset(0, 0, true);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollByOffset(scroller.getCurrX() - getScrollX(), scroller.getCurrY() - getScrollY(), true);
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (source == null)
			return super.onTouchEvent(event);
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			scroller.forceFinished(true);
			dragging = false;
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			// The page touched becomes the current one unless a selection holds another.
			int page = pageAt(event.getY() + getScrollY());
			if (selection.isEmpty() && page >= 0)
				currentPage = page;
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		switch (action) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP: {
				// Follows a finger that stays down.
				int stay = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
				lastTouchX = event.getX(stay);
				lastTouchY = event.getY(stay);
				dragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE:
				if (!scaling && event.getPointerCount() == 1) {
					float dx = lastTouchX - event.getX();
					float dy = lastTouchY - event.getY();
					if (!dragging && Math.hypot(dx, dy) > touchSlop)
						dragging = true;
					if (dragging) {
						scrollByOffset(dx, dy, true);
						lastTouchX = event.getX();
						lastTouchY = event.getY();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging && !scaling) {
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					scroller.fling(getScrollX(), getScrollY(), -Math.round(velocityTracker.getXVelocity()),
							-Math.round(velocityTracker.getYVelocity()), 0, maxScrollX(), 0, maxScrollY());
					postInvalidateOnAnimation();
				}
				dragging = false;
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			default:
				break;
		}
		return true;
	}

	/* ---------------------- selection ---------------------- */

	/**
	 * True when taps may select and edit: a document is shown and no pinch is going on.
	 */
	boolean isInteractive() {
		return source != null && pageCount > 0 && !scaling && renderer.running.get();
	}

	/**
	 * The page holding the selection (else the current page), or null when it isn't loaded.
	 */
	ShapeGroup getSelectedGroup() {
		return getPage(currentPage);
	}

	/**
	 * Selects the shape at a point in content coordinates; nothing is selected off the shapes.
	 */
	void selectAt(float x, float y) {
		clearSelection();
		int page = pageAt(y);
		ShapeGroup group = getPage(page);
		if (group != null) {
			currentPage = page;
			RectF rect = pageRect(page);
			group.hitTestChildren(selection, (int) rect.width(), (int) rect.height(), x - rect.left, y - rect.top);
			if (!selection.isEmpty())
				editState = EditState.selected;
		}
		invalidate();
	}

	/**
	 * True when a point in content coordinates lies in the selection's bounds.
	 */
	boolean isInSelection(float x, float y) {
		if (selection.isEmpty() || pageCount == 0)
			return false;
		RectF bounds = new RectF();
		getSelectionPath(selection).computeBounds(bounds, true);
		return bounds.contains(x, y);
	}

	/**
	 * The selection path path (in the current page's units) in content coordinates.
	 */
	Path getSelectionPath(Path path) {
		Path result = new Path(path);
		if (pageCount > 0)
			result.transform(pageMatrix(currentPage));
		return result;
	}

	/**
	 * True while a selected shape's text is being edited.
	 */
	boolean isFrameEditMode() {
		return editState == EditState.editing;
	}

	/**
	 * Puts the text cursor of the edited shape at the last touch point and shows the keyboard, or
	 * ends the typing and has the page rendered again.
	 */
	void setFrameEditing(boolean editing) {
		frameEditing = editing;
		InputMethodManager input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (editing) {
			ShapeGroup group = getSelectedGroup();
			if (group != null) {
				RectF rect = pageRect(currentPage);
				group.moveSelected(touchPoint.x + getScrollX() - rect.left, touchPoint.y + getScrollY() - rect.top,
						(int) rect.width(), (int) rect.height());
			}
			requestFocus();
			if (input != null)
				input.showSoftInput(this, 0);
		} else {
			if (input != null)
				input.hideSoftInputFromWindow(getWindowToken(), 0);
			post(new ShowTipTask(this));
		}
	}

	/**
	 * True when the selected shape's text can be edited: a shape or a text range of the slide's
	 * own shapes is selected (not one being picked by a long press).
	 */
	boolean isSelectionEditable() {
		ShapeGroup group = getSelectedGroup();
		return group != null && !selection.isEmpty()
				&& editState != EditState.none && editState != EditState.selecting
				&& group.isSelectedLocked();
	}

	/**
	 * Starts editing the selected shape's text at the last touch point.
	 */
	void startEditing() {
		editState = EditState.editing;
		post(new ShowEditTask(this));
		post(new ShowTipTask(this));
		setFrameEditing(true);
		invalidate();
	}

	/**
	 * True when a long press may select text: a document is shown and no text is being edited.
	 */
	boolean canSelectText() {
		return source != null && pageCount > 0 && editState != EditState.editing;
	}

	/**
	 * A long press where no text can be selected: ends the editing and the selection.
	 */
	void handleLongPress() {
		clearSelection();
		invalidate();
	}

	/**
	 * Ends the editing and the selection on the page that holds them.
	 */
	private void clearSelection() {
		ShapeGroup group = getSelectedGroup();
		if (group != null) {
			group.resetChildren();
			group.clearSelectedModes();
		}
		if (frameEditing)
			setFrameEditing(false);
		selection.reset();
		editState = EditState.none;
	}

	/**
	 * Begins a text selection at a point in view coordinates: selects the shape there.
	 */
	void beginSelection(float x, float y) {
		selectAt(x + getScrollX(), y + getScrollY());
		if (selection.isEmpty())
			return;
		editState = EditState.selecting;
		RectF rect = pageRect(currentPage);
		selectionStart.set(x + getScrollX() - rect.left, y + getScrollY() - rect.top);
	}

	/**
	 * Selects the selected shape's text from where the selection began to a point in view
	 * coordinates (one character at least); redraw shows it.
	 */
	void extendSelection(float x, float y, boolean redraw) {
		ShapeGroup group = getSelectedGroup();
		if (group == null || selection.isEmpty() || editState != EditState.selecting)
			return;
		RectF rect = pageRect(currentPage);
		selection.reset();
		group.transformSelected(selection, (int) rect.width(), (int) rect.height(), selectionStart.x, selectionStart.y,
				x + getScrollX() - rect.left, y + getScrollY() - rect.top);
		if (selection.isEmpty())
			editState = EditState.none;
		if (redraw)
			invalidate();
	}

	/* ---------------------- editing ---------------------- */

	/**
	 * Types text at the cursor of the edited shape.
	 */
	void insertText(String text) {
		ShapeGroup group = getSelectedGroup();
		if (!isFrameEditMode() || group == null)
			return;
		group.setSelectedProperty(text, false);
		invalidate();
	}

	/**
	 * Deletes the character before the cursor of the edited shape.
	 */
	void deleteBackward() {
		ShapeGroup group = getSelectedGroup();
		if (!isFrameEditMode() || group == null)
			return;
		group.setSelectedProperty("", true);
		invalidate();
	}

	void insertNewLine() {
		insertText("\n");
	}

	/**
	 * Takes back the last text edit.
	 */
	void undo() {
		if (source != null && source.undo() != null)
			invalidate();
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void commit(String text) {
		insertText(text);
	}

	@Override
	public void deleteBack() {
		deleteBackward();
	}

	/**
	 * The input method serves the view while a shape's text is edited.
	 */
	@Override
	public boolean onCheckIsTextEditor() {
		return isFrameEditMode();
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new EditorInputConnection(this, true);
	}
}
