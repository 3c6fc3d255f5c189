package com.quaviza.pptx.reader;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quaviza.convert.style.ShapeConverter;
import com.quaviza.h.text.PageWriter;
import com.quaviza.history.Entry;
import com.quaviza.history.UndoStack;
import com.quaviza.model.ShapeGroup;
import com.quaviza.platform.ContextHelper;
import com.quaviza.platform.ErrorCode;
import com.quaviza.pptx.ShapeRelationResolver;
import com.quaviza.view.render.DocumentSource;
import com.quaviza.view.render.DocumentView;
import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

/**
 * The reader of a .pptx (also of one that a password decrypted). TalmeTix hands it the host's
 * setup, the cached actions and then the file. openBook puts a DocumentView into the host's root
 * view; the deck is loaded on the view's worker and the open result goes to the host (19).
 */
public class PptxInnerReader implements IReader, DocumentView.Listener {
	public int fileType;
	Activity activity;
	View rootView;
	IReaderCallbackListener listener;
	String libsPath = "";
	String libsDir = "";
	String filePath = "";
	DocumentView view;

	/**
	 * The slides of a deck, built by the deck loader and its ShapeConverter.
	 */
	static class SlideDeck implements DocumentSource {
		final String path;
		final ContextHelper resources;
		final ShapeRelationResolver resolver;
		final ShapeConverter converter;

		SlideDeck(String path, ContextHelper resources) {
			this.path = path;
			this.resources = resources;
			resolver = new ShapeRelationResolver(path, resources);
			converter = new ShapeConverter(resolver, resources);
			UndoStack.attach(resources);
		}

		@Override
		public void load() throws Exception {
			resolver.load();
		}

		@Override
		public int getPageCount() {
			return resolver.getSlideCount();
		}

		@Override
		public float getPageWidth() {
			return converter.getWidth();
		}

		@Override
		public float getPageHeight() {
			return converter.getHeight();
		}

		@Override
		public ShapeGroup loadPage(int index) {
			return resolver.buildSlide(index);
		}

		@Override
		public void release() {
			resolver.release();
		}

		/**
		 * The page's edited paragraphs are written into its slide part, and the deck is saved.
		 */
		@Override
		public boolean save(int index, ShapeGroup group) {
			PageWriter writer = new PageWriter();
			group.applyData(writer);
			return writer.save(path, resolver.getSlidePath(index), index);
		}

		@Override
		public Entry undo() {
			return UndoStack.pop(resources);
		}
	}

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setRootView(View view) {
		this.rootView = view;
	}

	/**
	 * Without a root view or an activity there is nothing to show the deck in, and nothing is
	 * opened.
	 */
	@Override
	public void openBook(String path, String format) {
		this.filePath = path;
		Context context = rootView != null ? rootView.getContext() : activity;
		if (context == null)
			return;
		ContextHelper resources = new ContextHelper();
		Activity owner = activity != null ? activity : context instanceof Activity ? (Activity) context : null;
		if (owner != null)
			resources.setActivity(owner);
		resources.setBaseDir(libsPath);
		resources.setTempDir(libsDir);
		view = new DocumentView(context, this);
		if (rootView instanceof ViewGroup)
			((ViewGroup) rootView).addView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.open(openSource(path, resources));
	}

	/**
	 * The slides that openBook shows: a .pptx deck here.
	 */
	protected DocumentSource openSource(String path, ContextHelper resources) {
		return new SlideDeck(path, resources);
	}

	@Override
	public void onDocumentOpened(Throwable error) {
		if (error == null) {
			reportResult(ErrorCode.OK);
		} else {
			error.printStackTrace();
			reportError(ErrorCode.ERROR_50011, "open:" + error);
			reportResult(ErrorCode.ERROR_50011);
		}
	}

	void reportError(ErrorCode errorcode, String msg) {
		if (listener != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("errcode", errorcode.getCode());
			bundle.putString("errmsg", msg);
			listener.callbackAction(210, bundle, null);
		}
	}

	void reportResult(ErrorCode errorcode) {
		if (listener != null) {
			Bundle bundle = errorcode.toBundle();
			bundle.putString("realtype", com.quaviza.format2.FormatNames.getExtensionName(fileType));
			listener.callbackAction(19, bundle, Integer.valueOf(errorcode.getCode()));
		}
	}

	@Override
	public void onEditStarted() {
	}

	@Override
	public void showMessage(String message) {
		if (view != null)
			Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The host's callback for a selected text is not known, so the selection stays in the view.
	 */
	@Override
	public void onTextSelected(RectF bounds, String text, boolean editable, boolean showMenu) {
	}

	@Override
	public void onScaleBegin(float scale) {
	}

	@Override
	public void onScaleEnd(float scale) {
	}

	@Override
	public void setListener(IReaderCallbackListener listener) {
		this.listener = listener;
	}

	@Override
	public void setLibsPath(String libsPath, String libsDir) {
		this.libsPath = libsPath;
		this.libsDir = libsDir;
	}

	/**
	 * Stops the view's workers, frees the deck and takes the view out of the root view.
	 */
	@Override
	public void toFinish() {
		if (view != null) {
			view.release();
			if (rootView instanceof ViewGroup)
				((ViewGroup) rootView).removeView(view);
			view = null;
		}
		listener = null;
		activity = null;
		rootView = null;
	}

	/**
	 * True when the view shows the top of the deck.
	 */
	@Override
	public boolean isDocumentTop() {
		return view != null && view.getScrollY() <= 0;
	}

	/**
	 * Answers the host's scroll-support query (58 with "extra_scroll_query_support"); the other
	 * actions the host sends carry nothing this reader acts on.
	 */
	@Override
	public void doAction(int code, Object in, Object out) {
		if (code == 58 && in instanceof Bundle && out instanceof Bundle
				&& ((Bundle) in).getBoolean("extra_scroll_query_support", false))
			((Bundle) out).putBoolean("extra_supported", true);
	}
}
