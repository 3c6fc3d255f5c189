/*
 * Background job that classifies the file at filePath with PptxDocument.checkFile and reports the
 * outcome through the owning TalmeTix reader. Result 2 stores the document on the reader and asks
 * the listener, through action 312, whether the UI can take a password. Results -1 and 3 report a
 * not-PPT error. Result 1 only sets encrypted and publishProgress.
 */
package com.TalmeTix;

import android.os.Bundle;

import com.quaviza.platform.ErrorCode;
import com.quaviza.pptx.PptxDocument;
import com.quaviza.util.Job;

import java.io.File;

class OpenFileTask extends Job {
	String filePath = "";
	boolean encrypted = false;
	final TalmeTix reader;

	OpenFileTask(TalmeTix talmetix) {
		super();

		reader = talmetix;
	}

	@Override
	protected void run() {
		PptxDocument document = new PptxDocument();

		int ret = document.checkFile(new File(filePath));
		// Any other return value, such as 0, falls through with no report and no flag set.
		if (ret == 2) {// 加密文档
			reader.fileType = 4;
			reader.document = document;
			if (reader.listener != null) {
				Bundle outBundle = new Bundle();
				reader.listener.callbackAction(312, null, outBundle);
				// The listener fills outBundle; a missing key reads as false, so the error branch
				// is the default.
				if (outBundle.getBoolean("encrypt_support", false)) {
					reader.reportResult(ErrorCode.ERROR_NEG100);
				} else {// 报错
					reader.reportError(ErrorCode.ERROR_800016,
							"ui unsupported to input pwd");
					reader.reportResult(ErrorCode.ERROR_800016);
				}
			}
		} else if (ret == -1)
		{
			reader.reportError(ErrorCode.ERROR_50001_NOT_PPT, "invalid file header:"
					+ com.quaviza.file.FileNames.describe(reader.filePath));
			reader.reportResult(ErrorCode.ERROR_50001_NOT_PPT);
		} else if (ret == 1) {
			encrypted = true;
			publishProgress = true;
		} else if (ret == 3) {
			reader.reportError(ErrorCode.ERROR_50001_NOT_PPT, "OFFICE_OTHER_"
					+ com.quaviza.file.FileNames.describe(reader.filePath));
			reader.reportResult(ErrorCode.ERROR_50001_NOT_PPT);
		}
	}
}
