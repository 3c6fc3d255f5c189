/*
 * Records each reader callback in two parallel lists and lets a test wait for callbacks and read
 * them back. When the callback code is 312 and the answer object is a Bundle, encrypt_support is
 * set in it from the constructor flag before the callback is recorded. await runs the main looper
 * between checks.
 */
package com.TalmeTix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.tencent.mtt.external.reader.IReaderCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's side for tests and the example: records every callback and answers 312.
 */
class Host implements IReaderCallbackListener {
	/**
	 * One index in codes and objs belongs to one callback, so lastIndexOf in codes finds the
	 * matching obj.
	 */
	final List<Integer> codes = new ArrayList<>();
	final List<Object> objs = new ArrayList<>();
	final boolean passwordSupport;
	boolean print;

	Host(boolean passwordSupport) {
		this.passwordSupport = passwordSupport;
	}

	@Override
	public synchronized void callbackAction(int code, Object obj, Object obj1) {
		if (code == 312 && obj1 instanceof Bundle)
			((Bundle) obj1).putBoolean("encrypt_support", passwordSupport);
		codes.add(code);
		objs.add(obj);
		if (print)
			System.out.println("callback " + code + " " + obj + " " + obj1);
	}

	synchronized Bundle last(int code) {
		int i = codes.lastIndexOf(code);
		return i < 0 ? null : (Bundle) objs.get(i);
	}

	synchronized int count(int code) {
		int n = 0;
		for (int c : codes)
			n += c == code ? 1 : 0;
		return n;
	}

	/** Runs the main looper until done holds (background tasks post their results to it). */
	static void await(BooleanSupplier done) throws InterruptedException {
		// This gives at most 1000 rounds of 10 ms, about ten seconds. It returns without failing
		// if done never holds, so the caller's assertion reports the failure.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
