/*
 * Ties a looping loading animation to visibility: becoming visible starts the animation from
 * resources, any other state clears it, and inflation makes the view visible so it starts at once.
 */
package com.brivivia.sdk.ui.widget;

import app.sdk.core.common.device.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * 自定义的旋转"加载中"View
 * 
 *
 */
public class LoadingView extends ImageView {
	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			// Each VISIBLE call reloads and restarts the animation from its beginning.
			startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceIds.Animations.LOADING));
		}else {
			clearAnimation();
		}
	}

}
