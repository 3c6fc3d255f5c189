package com.PPTReader;

import android.app.Activity;
import android.view.View;

import com.TalmeTix.PptReaderCallback;
import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

/**
 * The reader of a binary .ppt. TalmeTix hands it the host's setup, the cached actions and then
 * the file.
 */
public class PPTReader implements IReader {
	public int fileType;
	final PptReaderCallback callback;
	Activity activity;
	View rootView;
	IReaderCallbackListener listener;
	String libsPath = "";
	String libsDir = "";
	String filePath = "";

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

	@Override
	public void openBook(String path, String format) {
		this.filePath = path;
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

	@Override
	public void toFinish() {
		listener = null;
		activity = null;
		rootView = null;
	}

	@Override
	public boolean isDocumentTop() {
		return false;
	}

	@Override
	public void doAction(int code, Object in, Object out) {
	}
}
