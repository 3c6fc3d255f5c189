package com.PPTReader;

import com.TalmeTix.PptReaderCallback;
import com.quaviza.platform.ContextHelper;
import com.quaviza.platform.ErrorCode;
import com.quaviza.pptx.reader.PptxInnerReader;
import com.quaviza.view.render.DocumentSource;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hslf.exceptions.OldPowerPointFormatException;

import java.io.FileNotFoundException;

/**
 * The reader of a binary .ppt. TalmeTix hands it the host's setup, the cached actions and then
 * the file. It shows the deck as the .pptx reader does, in a DocumentView in the host's root view,
 * with the slides of a PptDeck; the open result goes to the host through TalmeTix (19).
 */
public class PPTReader extends PptxInnerReader {
	final PptReaderCallback callback;

	public PPTReader(PptReaderCallback callback) {
		this.callback = callback;
	}

	@Override
	protected DocumentSource openSource(String path, ContextHelper resources) {
		return new PptDeck(path, resources);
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
}
