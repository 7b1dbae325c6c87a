/*
 * Draws an ImageView with an optional filled red dot near its top-right corner, sized from the
 * view width and shifted by an offset plus padding. The version string is only stored and
 * returned; drawing never reads it.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RedPointImageView extends ImageView {

    public boolean redPointShown;

    public RedPointImageView(Context context) {
        super(context);
    }


    public void setRedPointShown(boolean redPointShown) {
        this.redPointShown = redPointShown;
        // Redraws at once; setRedPointOffset does not, so an offset change shows on the next draw.
        invalidate();
    }

    public boolean isRedPointShown() {
        return redPointShown;
    }

    public RedPointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String redPointVersion;

    public String getRedPointVersion() {
        return redPointVersion;
    }

    public int redPointOffset;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(redPointShown) {
            // Example: width 130, right padding 4 and offset 0 give r 10 and offsetX 4, so the
            // centre lies at x 130 - 10 - 2 = 118; integer division halves the offsets.
            int r = getWidth() / 13;
            int offsetX = redPointOffset + getPaddingRight();
            int offsetY = redPointOffset + getPaddingTop();

            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(Color.RED);
            p.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth()-r-offsetX/2, r+offsetY/2, r, p);
        }
    }

    public void setRedPointOffset(int redPointOffset) {
        this.redPointOffset = redPointOffset;
    }

    public void setRedPointVersion(String redPointVersion) {
        this.redPointVersion = redPointVersion;
    }
}
