/*
 * Makes links in an XML-inflated TextView clickable and routes each tapped URL by its form: web
 * addresses open through SdkUtils, and anything else is URL-decoded, parsed as a JumpInfo and
 * passed to UserSession. A link is found on finger lift by mapping the touch point to a character
 * offset.
 */
package com.brivivia.sdk.ui.widget;

import app.async.UserSession;
import app.device.SdkUtils;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brivivia.sdk.common.entity.JumpInfo;

import java.net.URLDecoder;

public class LinkTextView extends TextView {

	public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinkTextView(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Only layout inflation calls onFinishInflate, so only views inflated from XML get this
		// link handling.
		setLinksClickable(true);

		final LinkClickMethod linkClicked = new LinkClickMethod() {

			@Override
			public void onLinkClicked(String url) {

				if (TextUtils.isEmpty(url)) {
					return;
				}
				// Lowercasing first means https and mixed-case schemes also take this branch.
				if (url.toLowerCase().startsWith("http")) {
					SdkUtils.openUrl(url);
				} else {
					try {
						JumpInfo jumpInfo = JumpInfo.fromJson(URLDecoder.decode(url));
						UserSession.handleJump(jumpInfo);
					}catch(Exception ex) {
						ex.printStackTrace();
					}
				}

			}

		};

		setMovementMethod(linkClicked);

	}

	public abstract static class LinkClickMethod extends LinkMovementMethod {

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();
			if (action != MotionEvent.ACTION_UP) {
				return super.onTouchEvent(widget, buffer, event);
			}

			int x = (int) event.getX();
			int y = (int) event.getY();

			// Touch coordinates are view-relative, so padding is removed and scroll added to reach
			// layout coordinates; e.g. x 50 with 10 px left padding and no scroll becomes 40.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// An offset covered by several spans fires only the first one returned.
			URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

			if (link.length != 0) {
				onLinkClicked(link[0].getURL());
			}
			// The lift is consumed even when no link lies under it.
			return true;
		}

		public abstract void onLinkClicked(String url);
	}

	/**
	 * Draws like a URLSpan but without an underline; its own URL is null.
	 */
	public static class URLSpanNoUnderline extends URLSpan {
		protected URLSpanNoUnderline() {
			super((String) null);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}
}
