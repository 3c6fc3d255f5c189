package com.tencent.mtt.external.reader;

/**
 * Stand-in for the host app's callback interface: the plug-in reports results and asks the host
 * questions through it.
 */
public interface IReaderCallbackListener {
	void callbackAction(int code, Object obj, Object obj1);
}
