package com.TalmeTix;

import com.quaviza.platform.ErrorCode;
import com.quaviza.util.Job;
import com.quaviza.util.TaskCallback;

/**
 * Ends the background check of an OLE2 file opened as pptx. The check reports its own outcomes
 * but one: an encrypted package that cannot be decrypted, reported here on the UI thread.
 */
class OpenTaskCallback implements TaskCallback {
	final TalmeTix reader;

	OpenTaskCallback(TalmeTix reader) {
		this.reader = reader;
	}

	@Override
	public void onJobFinished(int status, Job job) {
		if (status != 0 || !((OpenFileTask) job).encrypted)
			return;
		reader.reportError(ErrorCode.ERROR_50003_DECRYPT, "unsupported encryption:"
				+ com.quaviza.file.FileNames.describe(reader.filePath));
		reader.reportResult(ErrorCode.ERROR_50003_DECRYPT);
	}
}
