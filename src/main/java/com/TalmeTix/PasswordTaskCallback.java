package com.TalmeTix;

import android.text.TextUtils;

import com.quaviza.platform.ErrorCode;
import com.quaviza.util.Job;
import com.quaviza.util.TaskCallback;

/**
 * Ends a password check on the UI thread: the decrypted deck is opened; a wrong password asks the
 * host for another one (-100) and the document is kept; a failed decryption is reported.
 */
class PasswordTaskCallback implements TaskCallback {
	final TalmeTix reader;

	PasswordTaskCallback(TalmeTix reader) {
		this.reader = reader;
	}

	@Override
	public void onJobFinished(int status, Job job) {
		PasswordCheckTask task = (PasswordCheckTask) job;
		if (status != 0)
			return;
		if (!task.passwordValid) {
			reader.reportResult(ErrorCode.ERROR_NEG100);
		} else if (TextUtils.isEmpty(task.result)) {
			reader.reportError(ErrorCode.ERROR_50003_DECRYPT, "decrypt:"
					+ com.quaviza.file.FileNames.describe(reader.filePath));
			reader.reportResult(ErrorCode.ERROR_50003_DECRYPT);
		} else {
			reader.openAsPptx(task.result, true);
		}
	}
}
