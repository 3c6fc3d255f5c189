/*
 * Background job that checks password against the reader's document and, only when it is valid,
 * stores the decrypt output in result; a null document leaves passwordValid false.
 */
package com.TalmeTix;

import com.quaviza.util.Job;

class PasswordCheckTask extends Job {

	String password = "";
	boolean passwordValid = false;
	String result = "";
	final TalmeTix reader;

	PasswordCheckTask(TalmeTix TalmeTix) {
		super();

		reader = TalmeTix;
		publishProgress = true;
	}

	@Override
	protected void run() {
		if (reader.document != null) {
			passwordValid = reader.document.checkPassword(password);
			if (passwordValid)
				result = reader.document.decrypt(reader.libsDir);
		}
	}
}
