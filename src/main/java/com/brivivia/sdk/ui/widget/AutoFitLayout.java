/*
 * Sizes a RelativeLayout to a fixed width-to-height ratio read from the scale attribute at
 * construction. When the layout params give a positive height, the width is capped at height times
 * scale; otherwise the height is capped at the offered width divided by scale.
 */
package com.brivivia.sdk.ui.widget;

import app.device.DeviceInfo;
import app.sdk.core.common.device.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AutoFitLayout extends RelativeLayout {

	public float scale;  //比例

	public AutoFitLayout(Context context) {
		this(context, null);
	}

	public AutoFitLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoFitLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleables.STYLEABLE_AUTO_FIT_LAYOUT);
		// An absent attribute falls back to 0, so leaving scale out of the XML is rejected below,
		// as is an explicit 0, which the height division could not use.
		scale = a.getFloat(ResourceIds.Styleables.AUTO_FIT_LAYOUT_SCALE, 0.00f);
		if (scale == 0.00f) {
			throw new IllegalArgumentException("The topOffset " + "AutoFitLayout_scale" + " is required.");
		}
		a.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getLayoutParams().height;
		if(height > 0) {
			// Example: a height of 200 px with scale 1.5 gives a width limit of 300 px.
			int width = (int) (height * scale);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
		}else {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Example: an offered width of 300 px with scale 1.5 gives a height limit of 200 px.
			height = (int) (width / scale);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public void setWidthDp(int dp) {
		final ViewGroup.LayoutParams params = getLayoutParams();
		int width = DeviceInfo.dpToPx(dp);
		params.width = width;
		setLayoutParams(params);
	}
}
