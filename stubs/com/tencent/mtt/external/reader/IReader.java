package com.tencent.mtt.external.reader;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the host app's reader interface: the host loads the plug-in and drives it through
 * these calls. Only the members that the plug-in implements are declared.
 */
public interface IReader {
	void setActivity(Activity activity);

	void setRootView(View view);

	void openBook(String path, String format);

	void setListener(IReaderCallbackListener listener);

	void setLibsPath(String libsPath, String libsDir);

	void toFinish();

	boolean isDocumentTop();

	void doAction(int code, Object in, Object out);
}
