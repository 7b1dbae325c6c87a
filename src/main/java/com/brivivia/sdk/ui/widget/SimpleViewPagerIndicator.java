/*
 * Lays out a row of tab cells, each a title with a count badge beside it, and draws a short
 * rounded indicator bar under them that slides with the pager's scroll. setData stores titles and
 * counts, derives the tab width, builds the cells from the current style fields and styles tab 0
 * as active, so style setters take effect only on the next setData or updateTabStyles.
 * setScrollOffset moves the bar by tab widths, and cell clicks report the cell index to one
 * optional listener.
 */
package com.brivivia.sdk.ui.widget;

import app.device.DeviceInfo;
import app.sdk.core.common.device.ResourceIds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewPage指示器
 * 
 *
 */
public class SimpleViewPagerIndicator extends LinearLayout {

	public Paint indicatorPaint = new Paint();  //指示器画笔
	public Paint linePaint = new Paint(); //分割线画笔

	/**
	 * Parallel to titles: each title reads the count at its index, so the array needs at least as
	 * many entries.
	 */
	public int[] tabCounts;
	
	public float indicatorOffset;
	public int tabCount;  //标题数量
	/**
	 * Width used to place separators and the indicator; either fixTabWidth or the view width split
	 * evenly.
	 */
	public int tabWidth;
	public int fixTabWidth; //标题item宽度
	public boolean hasRedNumBackground; //数字背景是否红色圆点样式
	public boolean redPoint = false; //指示器是红点么
	/**
	 * Field initialisers run after the LinearLayout constructor, so getResources() already has a
	 * context here.
	 */
	public int indicatorColor = getResources().getColor(ResourceIds.Colors.COLOR_INDICATOR); //指示器颜色
	public int colorTextNormal = getResources().getColor(ResourceIds.Colors.COLOR_TEXT_NORMAL); //标题字体正常颜色
	public int colorTextSelected = getResources().getColor(ResourceIds.Colors.COLOR_TEXT_PRIMARY); //标题字体选中颜色
	public int colorNumNormal = getResources().getColor(ResourceIds.Colors.COLOR_TEXT_NORMAL); //角标数字正常颜色
	public int colorNumSelected = getResources().getColor(ResourceIds.Colors.COLOR_TEXT_PRIMARY); //角标数字选中颜色
	public int colorLine = getResources().getColor(ResourceIds.Colors.COLOR_LINE); //分割线颜色
	public int textDpSize = 16;  //标题字体大小
	public int textSelectDpSize = 16;  //标题item选中后的字体大小
	public int titlePaddingTop;  //标题距离顶部距离

	public boolean drawVerticalLine = false;  //是否绘制边界线

	public String[] titles;   //标题
	public OnIndicatorItemClickListener onIndicatorItemClickListener;  //标签页item点击事件

	public SimpleViewPagerIndicator(Context context) {
		this(context, null);
	}

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		indicatorPaint.setColor(indicatorColor);
		indicatorPaint.setStrokeWidth(DeviceInfo.dpToPx(4));
		linePaint.setColor(colorLine);
		linePaint.setStrokeWidth(1);
	}
	
	public int getFixTabWidth() {
		return fixTabWidth;
	}
	
	public void setFixTabWidth(int fixTabWidth) {
		this.fixTabWidth = fixTabWidth;
		// A nonzero fixed width also stops onSizeChanged and setData from splitting the view
		// width.
		this.tabWidth = fixTabWidth;
	}
	
	/**
	 * 是否有红色的背景
	 * @param hasRedNumBackground
	 */
	public void setHasRedNumBackground(boolean hasRedNumBackground) {
		this.hasRedNumBackground = hasRedNumBackground;
	}
	
	/**
	 * 标题字体正常颜色
	 * @param color
	 */
	public void setColorTextNormal(int color) {
		this.colorTextNormal = color;
	}

	/**
	 * 标题字体选中颜色
	 * @param color
	 */	
	public void setColorTextSelected(int color) {
		this.colorTextSelected = color;
	}
	
	public int getColorTextNormal() {
		return colorTextNormal;
	}
	
	public int getColorTextSelected() {
		return colorTextSelected;
	}
	
	/**
	 * 是否需要画边界线
	 * 
	 * @param drawVerticalLine
	 */
	public void setDrawVerticalLine(boolean drawVerticalLine) {
		this.drawVerticalLine = drawVerticalLine;
	}

	/**
	 * 设置标签页item点击事件
	 * 
	 * @param listener
	 */
	public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
		this.onIndicatorItemClickListener = listener;
	}
	
	/**
	 * 标签页是否是红点
	 * @param redPoint
	 */
	public void setRedPoint(boolean redPoint) {
		this.redPoint = redPoint;
	}
	
	/**
	 * dp转换为像素
	 * 
	 * @param dpValue
	 * @return
	 */
	public final int dpToPx(float dpValue) { 
		final float scale = getContext().getResources().getDisplayMetrics().density; 
		// Adding 0.5 before truncating rounds to nearest; e.g. 5 dp at density 2.5 gives 12.5 +
		// 0.5, so 13 px.
		return (int) (dpValue * scale + 0.5f); 
	}
	
	@Override	
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		// Example: a 1080 px wide view with 4 titles gives 270 px per tab; with no titles the
		// fixed width, possibly 0, is kept.
		if(tabCount>0 && fixTabWidth == 0) {
			this.tabWidth = w / tabCount;
		}else {
			this.tabWidth = fixTabWidth;
		}
		
	}

	/**
	 * 填充标签页
	 */
	public final void populateTabs() {
		if (getChildCount() > 0) {
			// Rebuilding replaces earlier cells, so repeated setData calls do not stack rows.
			removeAllViews();
		}
		int length = titles.length;
		// With a weight sum equal to the count and weight 1 each, cells share the width equally
		// when no fixed width is set.
		this.setWeightSum(length);

		for (int i = 0; i < length; i++) {

			RelativeLayout relativeLayout = new RelativeLayout(getContext());
			LayoutParams params = new LayoutParams(fixTabWidth, LayoutParams.MATCH_PARENT);
			if(fixTabWidth <= 0) {
				params.weight = 1;
			}
			relativeLayout.setLayoutParams(params);
			addView(relativeLayout, params);
			// The Integer tag is both the click position and the key updateTabStyles finds the
			// cell by.
			relativeLayout.setTag(i);
			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override 				
				public void onClick(View v) {
					if (onIndicatorItemClickListener != null) {
						onIndicatorItemClickListener.onItemClick((int) v.getTag());
					}
				}
			});

			TextView textView = new TextView(getContext());
			// The id only has to be unique within its cell, where the badge is placed right of it.
			textView.setId(ResourceIds.Ids.TITLE_TEXT);
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			textView.setLayoutParams(textParams);
			textView.setTag("title");
			textView.setTextColor(colorTextNormal);
			textView.setText(titles[i]);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textDpSize);
			textView.setPadding(0, titlePaddingTop, 0, 0);
			relativeLayout.addView(textView);

			//添加角标
			TextView tv = new TextView(getContext());
			RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
			tv.setLayoutParams(tvParams);
			tv.setTag("num");
			// A count of 0 or less hides the badge entirely.
			tv.setVisibility(tabCounts[i] > 0 ? View.VISIBLE : View.GONE);
			// Example: 120 shows as 99+ and 7 as 7; in red-dot mode the badge has no text and is a
			// 5 dp dot.
			String numOfText = redPoint ? "" : tabCounts[i] > 99 ? "99+" : String.valueOf(tabCounts[i]);
			tv.setText(numOfText);
			if(redPoint) {
				tv.setHeight(dpToPx(5));
				tv.setWidth(dpToPx(5));
				tv.setBackgroundResource(ResourceIds.DrawableIds.RED_NUM_BACKGROUND);
				// tvParams is the object the badge already holds, so these height and margin
				// changes still apply at layout.
				tvParams.topMargin = dpToPx(15);
			}else if(hasRedNumBackground){
				tvParams.height = dpToPx(15);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(dpToPx(5), 0, dpToPx(5), 0);
				tv.setBackgroundResource(ResourceIds.DrawableIds.RED_NUM_BACKGROUND);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				tv.setTextColor(getResources().getColor(ResourceIds.Colors.COLOR_NUM_TEXT));
				tvParams.topMargin = dpToPx(10);
			}else {
				tvParams.height = dpToPx(15);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(dpToPx(5), 0, dpToPx(5), 0);
				tv.setBackgroundResource(ResourceIds.DrawableIds.NUM_BACKGROUND);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				tv.setTextColor(getResources().getColor(ResourceIds.Colors.COLOR_NUM_TEXT));
				tvParams.topMargin = dpToPx(10);
			}
			relativeLayout.addView(tv);
		}
	}
	
	public void setTextSelectDpSize(int textSelectDpSize) {
		this.textSelectDpSize = textSelectDpSize;
	}

	/**
	 * 设置标题字体大小
	 * 
	 * @param textDpSize
	 */
	public void setTextDpSize(int textDpSize) {
		this.textDpSize = textDpSize;
	}
	
	public int getTextSelectDpSize() {
		return textSelectDpSize;
	}
	
	public int getTextDpSize() {
		return textDpSize;
	}
	
	/**
	 * 修改标题上边距
	 * 
	 * @param titlePaddingTop
	 */
	public void setTitlePaddingTop(int titlePaddingTop) {
		this.titlePaddingTop = titlePaddingTop;
	}
	
	/**  
	 * @see android.view.ViewGroup# dispatchTouchEvent(android.view.MotionEvent)  
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 修改item状态
	 * 
	 * @param active
	 */
	public void updateTabStyles(int active) {
		// The active tab gets the selected colour, size and bold type, all others the normal ones;
		// an index outside the range leaves every tab unselected.
		for (int j = 0; j < titles.length; j++) {
			ViewGroup childlayout = (ViewGroup) findViewWithTag(j);
			if (childlayout != null) {
				TextView textView = (TextView) childlayout.findViewWithTag("title");
				TextView tv = (TextView) childlayout.findViewWithTag("num");
				textView.setTextColor(j == active ? colorTextSelected : colorTextNormal);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, j == active ? textSelectDpSize : textDpSize);

				textView.setTypeface(Typeface.defaultFromStyle(j == active ? Typeface.BOLD : Typeface.NORMAL));
				// With the red number background the badge text colour stays fixed whatever the
				// selection.
				tv.setTextColor(hasRedNumBackground ? getResources().getColor(ResourceIds.Colors.COLOR_NUM_TEXT) : j == active ? colorNumSelected : colorNumNormal);
			}
		}

	}

	@Override
	public void dispatchDraw(Canvas canvas) {

		// Children are drawn first so the separators and indicator appear on top of them.
		super.dispatchDraw(canvas);

		//画隔开标签页的分隔线
		if (drawVerticalLine) {
			for (int i = 0; i < tabCount - 1; i++) {
				// Example: three tabs 200 px wide give lines at x 200 and 400; none fall on the
				// outer edges.
				canvas.drawLine(tabWidth * (i + 1), 0, tabWidth * (i + 1), getHeight(), linePaint);
			}
		}

		//绘制指示器
		canvas.save();
		// Save and restore confine this shift to the indicator, which sits 10 dp above the bottom
		// edge.
		canvas.translate(indicatorOffset, getHeight()-dpToPx(10));
		// The bar covers the middle seventh of a tab: at 140 px wide it spans 60 to 80, 4 dp tall
		// with 2 dp corners.
		canvas.drawRoundRect(new RectF(tabWidth * 3 / 7, 0, tabWidth * 4 / 7, dpToPx(4)),dpToPx(2),dpToPx(2),  indicatorPaint);
		canvas.restore();

	}

	public void setScrollOffset(int position, float positionOffset) {
		// 没有标题时不处理
		if (tabCount == 0)
			return;
		// Example: position 1 with offset 0.5 and 140 px tabs puts the bar 210 px in, halfway
		// between the second and third tab; invalidate then redraws it through dispatchDraw.
		indicatorOffset = tabWidth * (position + positionOffset);
		invalidate();
	}

	public void setData(String[] titles, int[] tabCounts) {

		this.titles = titles;
		this.tabCounts = tabCounts;
		tabCount = titles.length;
		// 已布局过时不再回调 onSizeChanged，按当前宽度重算标题宽度
		if (tabCount > 0 && fixTabWidth == 0) {
			this.tabWidth = getWidth() / tabCount;
		}
		populateTabs();
		// Fresh cells all use the normal style, so tab 0 is marked active after each rebuild.
		updateTabStyles(0);
	}

	public interface OnIndicatorItemClickListener {
		public void onItemClick(int position);
	}
}
