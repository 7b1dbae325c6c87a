/*
 * Makes a WebView ignore the height limit its parent offers, so it can measure as tall as its
 * content while keeping the given width.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 内部WebView
 * 
 *
 */
public class InnerWebView extends WebView {

	public InnerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public InnerWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public InnerWebView(Context context) {
		this(context, null);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size within the bits MeasureSpec reserves for size, since its top
		// two bits hold the mode.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
