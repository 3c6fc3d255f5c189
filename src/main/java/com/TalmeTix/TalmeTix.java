/*
 * IReader front end that detects the file type, then either hands the file to an inner PPTX or PPT
 * reader or first runs a background open task. doAction forwards to innerReader once one exists.
 * Before that, it buffers the arguments of actions 3, 7, 15, 31, 58 and 316 and answers a few
 * queries itself. openAsPptx and openAsPpt replay the buffered arguments into the new inner
 * reader. Errors reach the listener as action 210 and final results as action 19. toFinish
 * releases the listener, views, document, tasks and inner reader.
 */
package com.TalmeTix;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.PPTReader.PPTReader;
import com.quaviza.platform.ErrorCode;
import com.quaviza.pptx.PptxDocument;
import com.quaviza.pptx.reader.PptxInnerReader;
import com.quaviza.util.TaskCallback;
import com.quaviza.util.TaskRunner;
import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

import dalvik.system.DexClassLoader;

public class TalmeTix implements IReader {

	IReader innerReader = null;
	IReaderCallbackListener listener = null;
	android.view.View rootView = null;
	String libsPath = "";
	String libsDir = "";
	Activity activity = null;

	Object argThree = null;
	String filePath = "";
	TaskRunner taskRunner = null;
	PptxDocument document = null;
	Object argSeven = null;
	Object argFiftyEight = null;
	Object argFifteen = null;
	Object argThreeSixteen = null;
	Object argThirtyOne = null;
	/**
	 * OpenFileTask sets this to 4 for an encrypted document, and reportResult sends it as the
	 * realtype extension name.
	 */
	int fileType = 1;

	public TalmeTix() {
		taskRunner = new TaskRunner();
	}

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setRootView(android.view.View view) {
		this.rootView = view;
	}

	public void setMainView(android.view.View view) {
	}

	@Override
	public void openBook(String file_name, String format) {
		this.filePath = file_name;
		TaskCallback callback = new OpenTaskCallback(this);
		try {
			// Type 2 opens straight as PPTX. Type 1 goes through the background check only when
			// format is "pptx", and otherwise through the PPT reader. Any other type reports
			// not-PPT. A null format throws inside equalsIgnoreCase and lands in the catch below.
			fileType = com.quaviza.file.FileTypeDetector.detect(file_name, libsDir);
			if (fileType == 2) {
				openAsPptx("", false);
			} else if (fileType == 1) {
				if (format.equalsIgnoreCase("pptx")) {
					startOpenTask(callback, file_name);
				} else {
					openAsPpt();
				}
			} else {
				if (listener != null) {
					reportError(ErrorCode.ERROR_50001_NOT_PPT,
							"open:"
									+ com.quaviza.file.FileNames
											.describe(file_name));
					reportResult(ErrorCode.ERROR_50001_NOT_PPT);
				}
			}
		} catch (Throwable throwable) {
			if (listener != null) {
				reportError(ErrorCode.ERROR_50001_NOT_PPT,
						"open:"
								+ com.quaviza.file.FileNames
										.describe(file_name));
				reportResult(ErrorCode.ERROR_50001_NOT_PPT);
			}
		}
	}

	@Override
	public void setListener(IReaderCallbackListener listener) {
		this.listener = listener;
		// Keeps an inner reader created earlier in step with the new listener.
		if (this.innerReader != null)
			innerReader.setListener(listener);
	}

	@Override
	public void setLibsPath(String string, String string1) {
		this.libsPath = string;
		this.libsDir = string1;
	}

	public void addPlugin(DexClassLoader dexclassloader, String s) {
	}

	@Override
	public void toFinish() {
		// The listener is cleared first, so reportError and reportResult become no-ops for
		// anything still finishing; the shared task runner is cancelled after the document is
		// destroyed.
		this.listener = null;
		this.activity = null;
		this.rootView = null;
		if (document != null)
			document.destroy();
		taskRunner.cancel();
		if (innerReader != null)
			innerReader.toFinish();
		innerReader = null;
	}

	public void setNightMode(boolean flag) {
	}

	@Override
	public boolean isDocumentTop() {
		if (innerReader != null)
			return innerReader.isDocumentTop();
		return false;
	}

	@Override
	public void doAction(int i, Object obj, Object obj1) {
		// Once an inner reader exists, every action is forwarded and none of the cases below run.
		if (innerReader != null)
			innerReader.doAction(i, obj, obj1);
		else {
			switch (i) {
			case 3:
				this.argThree = obj;
				break;
			case 7:
				argSeven = obj;
				break;
			case 15:
				argFifteen = obj;
				break;
			case 31:
				argThirtyOne = obj;
				break;
			case 10001: {
				if (obj1 != null && obj1 instanceof Bundle) {
					Bundle bundle = (Bundle) obj1;
					bundle.putString("name", "TalmeTix");
				}
			}
				break;
			case 309: {
				if (obj != null && obj instanceof Bundle) {
					Bundle bundle = (Bundle) obj;
					String pwd = bundle.getString("pwd");

					boolean reportResult = false;

					// With no document stored by OpenFileTask, the answer is validpass false at
					// once; otherwise the check runs asynchronously and obj1 is not filled here.
					if (document == null) {
						reportResult = true;
					} else {
						verifyPassword(pwd);
					}

					if (obj1 != null && obj1 instanceof Bundle && reportResult) {
						((Bundle) obj1).putBoolean("validpass", false);
					}
				}
			}
				break;
			case 10000: {// 版本号
				if (obj1 != null && obj1 instanceof Bundle) {
					((Bundle) obj1).putString("version", "9.8.0.1");
				}
			}
				break;
			case 312:// 查询加密支持
				if (obj1 != null && obj1 instanceof Bundle) {
					((Bundle) obj1).putBoolean("encryptEnabled", true);
				}
				break;
			case 58:
				if (obj != null && obj instanceof Bundle) {
					boolean scrllSvcSupported = ((Bundle) obj).getBoolean(
							"extra_scroll_query_support", false);
					// A scroll-support query is answered and returns without buffering; any other
					// action 58 argument is kept for replay to the inner reader.
					if (scrllSvcSupported && obj1 != null
							&& obj1 instanceof Bundle) {
						((Bundle) obj1).putBoolean("extra_supported", true);
						return;
					}
				}
				argFiftyEight = obj;
				break;
			case 316:
				argThreeSixteen = obj;
				break;
			}
		}
	}

	public String getVersion() {
		return null;
	}

	void reportError(ErrorCode errorcode, String msg) {
		Bundle bundle = new Bundle();
		bundle.putInt("errcode", errorcode.getCode());
		bundle.putString("errmsg", msg);

		if (listener != null)
			listener.callbackAction(210, bundle, null);
	}

	final void reportResult(ErrorCode errorcode) {
		if (listener != null) {
			// The result bundle also carries the detected fileType as an extension name, and the
			// numeric code goes as the third argument.
			Bundle bundle = errorcode.toBundle();
			bundle.putString("realtype", com.quaviza.format2.FormatNames.getExtensionName(fileType));
			listener.callbackAction(19, bundle,
					Integer.valueOf(errorcode.getCode()));
		}
	}

	/**
	 * Each task carries its own callback and runs on the shared taskRunner, which toFinish
	 * cancels.
	 */
	void startPasswordTask(TaskCallback listener, String pwd) {
		PasswordCheckTask task = new PasswordCheckTask(this);
		task.password = pwd;
		task.listener = listener;
		taskRunner.execute(task);
	}

	void startOpenTask(TaskCallback listener, String filePath) {
		OpenFileTask openFileTask = new OpenFileTask(this);
		openFileTask.filePath = filePath;
		openFileTask.listener = listener;
		taskRunner.execute(openFileTask);
	}

	void verifyPassword(String pwd) {
		TaskCallback callback = new PasswordTaskCallback(this);
		startPasswordTask(callback, pwd);
	}

	void openAsPptx(String res, boolean encr) {
		PptxInnerReader talmeTix = new PptxInnerReader();
		talmeTix.fileType = fileType;
		innerReader = talmeTix;

		innerReader.setLibsPath(libsPath, libsDir);
		innerReader.setActivity(activity);
		innerReader.setListener(listener);
		innerReader.setRootView(rootView);
		// Buffered arguments are replayed in a fixed order, all before openBook, so the inner
		// reader receives them before it opens the file.
		innerReader.doAction(3, argThree, null);
		innerReader.doAction(7, argSeven, null);
		innerReader.doAction(58, argFiftyEight, null);
		innerReader.doAction(15, argFifteen, null);

		// The enc flag is written into the caller's buffered bundle object itself, not into a
		// copy.
		if (argThreeSixteen != null && argThreeSixteen instanceof Bundle) {
			((Bundle) argThreeSixteen).putBoolean("enc", encr); // 传入 是否加密标志
		}
		innerReader.doAction(316, argThreeSixteen, null);
		innerReader.doAction(31, argThirtyOne, null);
		// An empty res, as openBook passes, falls back to the path given to openBook.
		if (TextUtils.isEmpty(res))
			res = filePath;
		innerReader.openBook(res, "pptx");
	}

	/**
	 * Same setup as openAsPptx, but with a PptReaderCallback and without replaying actions 316 and
	 * 31.
	 */
	void openAsPpt() {
		PptReaderCallback messageHandler = new PptReaderCallback(this);
		PPTReader pptReader = new PPTReader(messageHandler);
		pptReader.fileType = fileType;
		innerReader = pptReader;

		innerReader.setLibsPath(libsPath, libsDir);
		innerReader.setActivity(activity);
		innerReader.setListener(listener);
		innerReader.setRootView(rootView);
		innerReader.doAction(3, argThree, null);
		innerReader.doAction(7, argSeven, null);
		innerReader.doAction(58, argFiftyEight, null);
		innerReader.doAction(15, argFifteen, null);
		innerReader.openBook(filePath, "ppt");
	}

}
