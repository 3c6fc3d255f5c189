package com.quaviza.view;

/**
 * Android's View.MeasureSpec under this package's name: a size and a mode packed into one int.
 */
public class MeasureSpec extends android.view.View.MeasureSpec {
}
