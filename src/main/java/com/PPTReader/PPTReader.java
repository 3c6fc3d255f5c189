package com.PPTReader;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.TalmeTix.PptReaderCallback;
import com.quaviza.platform.ContextHelper;
import com.quaviza.platform.ErrorCode;
import com.quaviza.view.render.DocumentView;
import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hslf.exceptions.OldPowerPointFormatException;

import java.io.FileNotFoundException;

/**
 * The reader of a binary .ppt. TalmeTix hands it the host's setup, the cached actions and then
 * the file. openBook puts a DocumentView into the host's root view; the deck (PptDeck) is loaded
 * on the view's worker and the open result goes to the host through TalmeTix (19).
 */
public class PPTReader implements IReader, DocumentView.Listener {
	public int fileType;
	final PptReaderCallback callback;
	Activity activity;
	View rootView;
	IReaderCallbackListener listener;
	String libsPath = "";
	String libsDir = "";
	String filePath = "";
	DocumentView view;

	public PPTReader(PptReaderCallback callback) {
		this.callback = callback;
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
		view.open(new PptDeck(path, resources));
	}

	/**
	 * A compound file without a deck stream (HSLF can't find "PowerPoint Document") is no deck; a
	 * deck of PowerPoint 95 or older, or an encrypted one, gets its own code; any other failure to
	 * read the deck is a parse failure.
	 */
	@Override
	public void onDocumentOpened(Throwable error) {
		if (error == null) {
			callback.reportResult(ErrorCode.OK);
			return;
		}
		ErrorCode code = ErrorCode.ERROR_50011;
		if (error instanceof FileNotFoundException)
			code = ErrorCode.ERROR_50001_NOT_PPT;
		else if (error instanceof OldPowerPointFormatException)
			code = ErrorCode.ERROR_50002_OLD_VERSION;
		else if (error instanceof EncryptedDocumentException)
			code = ErrorCode.ERROR_50003_DECRYPT;
		callback.reportError(code, "open:" + error);
		callback.reportResult(code);
	}

	@Override
	public void onEditStarted() {
	}

	@Override
	public void showMessage(String message) {
		if (view != null)
			Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
	}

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

	@Override
	public boolean isDocumentTop() {
		return view != null && view.getScrollY() <= 0;
	}

	/**
	 * Answers the host's scroll-support query (58 with "extra_scroll_query_support"); the other
	 * actions carry nothing this reader acts on.
	 */
	@Override
	public void doAction(int code, Object in, Object out) {
		if (code == 58 && in instanceof Bundle && out instanceof Bundle
				&& ((Bundle) in).getBoolean("extra_scroll_query_support", false))
			((Bundle) out).putBoolean("extra_supported", true);
	}
}
