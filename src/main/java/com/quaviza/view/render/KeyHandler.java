/*
 * Turns key presses on the attached view into DocumentView editing calls: inserting text, deleting
 * backward, inserting a new line and undo on Ctrl+Z.
 */
package com.quaviza.view.render;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/**
 * 按键事件处理类
 *
 */
class KeyHandler implements View.OnKeyListener {

	final DocumentView view;
	
	KeyHandler(DocumentView view) {
		this.view = view;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only down and multiple actions are handled, so key-up events always return false.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE
    			|| event.getAction() == KeyEvent.ACTION_DOWN) {
    		switch (keyCode) {
	    		case 0: // 多字符输入，插入文本后不消费该事件
	    			String chars = event.getCharacters();
	    			if (!TextUtils.isEmpty(chars)) {
	    				view.insertText(chars);
	    			}
    				return false;
	    		case KeyEvent.KEYCODE_DEL:
	    			view.deleteBackward();
    				return true;
	    		case KeyEvent.KEYCODE_ENTER:
	    			view.insertNewLine();
    				return true;
	    		// Without Ctrl, Z is not consumed and passes on like other keys.
	    		case KeyEvent.KEYCODE_Z:
	    			if (!event.isCtrlPressed())
	    				return false;
	    			view.undo();
	    			return true;
    			default:
    				return false;
	    	}
    	}
		return false;
	}
}
