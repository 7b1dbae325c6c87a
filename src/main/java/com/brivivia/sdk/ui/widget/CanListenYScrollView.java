/*
 * Forwards each vertical scroll position of a ScrollView to one optional listener, after the
 * parent has handled the scroll change.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CanListenYScrollView extends ScrollView {

	public OnScrollListener onScrollListener;

	public CanListenYScrollView(Context context) {
		this(context, null);
	}

	public CanListenYScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// Only the new top edge t is passed on; the horizontal and previous positions are
			// dropped.
			onScrollListener.onScrolled(t);
		}
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public interface OnScrollListener {
		void onScrolled(int scrollY);
	}


}
