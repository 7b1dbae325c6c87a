/*
 * Builds a five-tab bottom bar from an inflated layout and parallel resource arrays of titles,
 * normal icons, selected icons and view ids, all indexed by tab position. Construction creates
 * TabItems, stores the text colours and binds every tab unselected. A click tells the listener
 * first and then posts a selection that rebinds all tabs unselected before marking the clicked one
 * selected and recording its index. When homeCanToTop is set, the first tab shows a fixed
 * back-to-top title and colour while selected.
 */
package com.brivivia.sdk.ui.widget;

import app.sdk.core.common.device.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SdkBottomBar extends RelativeLayout implements View.OnClickListener {

	public int normalTextColor;  //未选中的字体颜色
	public int selectTextColor;  //选中的字体颜色

	public OnItemClickListener onItemClickListener;  //底部tab按钮点击监听

	public List<TabItem> tabs = new ArrayList<TabItem>();

	/**
	 * Static and shared by every bar; its length drives both building and rebinding, so the other
	 * arrays and any list given to setTabList need at least as many entries.
	 */
	public static int[] tabTitles = { ResourceIds.Strings.TAB_TITLE_1, ResourceIds.Strings.TAB_TITLE_2,
		ResourceIds.Strings.TAB_TITLE_3, ResourceIds.Strings.TAB_TITLE_4,ResourceIds.Strings.TAB_TITLE_5			
									};

	public int[] tabIconsNormal = { ResourceIds.DrawableIds.TAB_ICON_NORMAL_1 ,ResourceIds.DrawableIds.TAB_ICON_NORMAL_2 ,ResourceIds.DrawableIds.TAB_ICON_NORMAL_3 ,
			ResourceIds.DrawableIds.TAB_ICON_NORMAL_4, ResourceIds.DrawableIds.TAB_ICON_NORMAL_5};
	public int[] tabIconsSelected = { ResourceIds.DrawableIds.TAB_ICON_SELECTED_1, ResourceIds.DrawableIds.TAB_ICON_SELECTED_2,ResourceIds.DrawableIds.TAB_ICON_SELECTED_3,
			ResourceIds.DrawableIds.TAB_ICON_SELECTED_4,ResourceIds.DrawableIds.TAB_ICON_SELECTED_5};



	public int[] tabViewIds = { ResourceIds.Ids.TAB_VIEW_1, ResourceIds.Ids.TAB_VIEW_2 ,ResourceIds.Ids.TAB_VIEW_3,ResourceIds.Ids.TAB_VIEW_4,ResourceIds.Ids.TAB_VIEW_5};
	/**
	 * Holds the tab index, 0 to 4, not a view id; it changes only inside the posted selection.
	 */
	public int currentTab;   //当前选中的tab对应的id

	public boolean homeCanToTop;  //是否允许回到顶部

	public SdkBottomBar(Context context) {
		super(context);
		initView(context);
	}

	public SdkBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Runs in the constructors after the field initialisers, so the icon and id arrays are already
	 * filled. Colours are set before setTabList because the first binding reads them.
	 */
	public final void initView(Context context) {
		inflate(getContext(), ResourceIds.LayoutConstants.BOTTOM_BAR, this);
		List<TabItem> tabItems = new ArrayList<TabItem>();
		for (int i = 0; i < tabTitles.length; i++) {
			TabItem item = new TabItem();
			item.setTitle(tabTitles[i]);
			item.setNormalIcon(tabIconsNormal[i]);
			item.setSelectedIcon(tabIconsSelected[i]);
			tabItems.add(item);
		}

		this.setNormalTextColor(getResources().getColor(ResourceIds.Colors.COLOR_TEXT_PRIMARY));
		this.setSelectTextColor(getResources().getColor(ResourceIds.Colors.COLOR_TAB_SELECTED));

		this.setTabList(tabItems);
	}



	/**
	 * 设置是否允许回到顶部
	 *
	 * @param homeCanToTop 如果允许，第一个item显示的title会变成"回到顶部"
	 */
	public void setHomeCanToTop(boolean homeCanToTop) {
		// Nothing is rebound here; the change appears on the next selectTab.
		this.homeCanToTop = homeCanToTop;
	}


	/**
	 * 未选中的字体颜色
	 *
	 * @param normalTextColor
	 */
	public void setNormalTextColor(int normalTextColor) {
		this.normalTextColor = normalTextColor;
	}

	/**
	 * 选中的字体颜色
	 *
	 * @param selectTextColor
	 */
	public void setSelectTextColor(int selectTextColor) {
		this.selectTextColor = selectTextColor;
	}

	/**
	 * 设置底部bar的监听
	 *
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}


	/**
	 * 设置底部bar的内容
	 *
	 * @param tabItems
	 */
	public void setTabList(List<TabItem> tabItems) {
		// 如果没有数据就不处理
		if (tabItems == null || tabItems.size() == 0) {
			return;
		}

		// 赋值给本地成员变量并绑定到视图上
		this.tabs = tabItems;
		updateTabs();
	}

	public final void updateTabs() {
		for (int i = 0; i < tabTitles.length; i++) {
			bindTabView(i, false);
		}
	}

	/**
	 * 选中某个tab
	 *
	 * @param tab
	 */
	public void selectTab(final int tab) {

		// Posting defers the rebind to the UI thread's queue, so currentTab is not yet updated
		// when this method returns.
		this.post(new Runnable() {
			@Override
			public void run() {
				updateTabs();

				bindTabView(tab, true);
	            
				currentTab = tab;
			}
		});
	}

	/**
	 * 绑定数据
	 *
	 * @param index  当前item的位移
	 * @param bSelect 当前是否被选中
	 */
	public final void bindTabView(int index, boolean bSelect) {
		View itemView = findViewById(tabViewIds[index]);
		// The index is stored as a String tag so onClick can parse it back to the position.
		itemView.setTag(String.valueOf(index));
		itemView.setOnClickListener(this);

		TextView txt = (TextView) itemView.findViewById(ResourceIds.Ids.TAB_TEXT);
		ImageView icon = (ImageView) itemView.findViewById(ResourceIds.Ids.TAB_ICON);
		View redPoint = itemView.findViewById(ResourceIds.Ids.TAB_RED_POINT);

		icon.setImageResource(getTabIcon(index, bSelect));
		txt.setText(getTabTitle(index, bSelect));
		txt.setTextColor(getTabTextColor(index, bSelect));
	}


	/**
	 * 获取item的title
	 *
	 * @param index
	 * @param bSelected
	 * @return
	 */
	public final String getTabTitle(int index, boolean bSelected) {
		// Tab 0 still shows its resource title while unselected or when homeCanToTop is off.
		if (index == 0 && bSelected && homeCanToTop) {
			return "回到顶部";
		} else {
			TabItem tab = tabs.get(index);
			return getResources().getString(tab.getTitle());
		}
	}


	/**
	 * 获取item的title的color
	 *
	 * @param index
	 * @param bSelected
	 * @return
	 */
	public final int getTabTextColor(int index, boolean bSelected) {
		if (index == 0 && bSelected && homeCanToTop) {
			return getResources().getColor(ResourceIds.Colors.COLOR_HOME_TOP);
		} else {
			return bSelected ? selectTextColor : normalTextColor;
		}
	}


	/**
	 * 获取item对应的icon
	 *
	 * @param index
	 * @param bSelected
	 * @return
	 */
	public final int getTabIcon(int index, boolean bSelected) {
		// Unlike title and colour, the icon has no back-to-top case.
		TabItem tab = tabs.get(index);
		return bSelected ? tab.getSelectedIcon() : tab.getNormalIcon();
	}


	@Override
	public void onClick(View view) {
		// 如果没有设置监听器就不需要处理
		if (onItemClickListener == null)
			return;

		// The listener hears the click before the tab is visibly selected, because selectTab posts
		// its work; with no listener the selection does not change on click.
		onItemClickListener.onItemSelected(Integer.parseInt((String) view.getTag()));
        selectTab(Integer.parseInt((String) view.getTag()));
	}

	public int getCurrentTabId() {
		return currentTab;
	}
	/**
	 * 获取tab的title
	 *
	 * @return
	 */
	public int getCurrentTabTitle() {
		// Returns the string resource id of the current title, not its text.
		return tabTitles[currentTab];
	}

	/**
	 * bottom bar 实体
	 * 包含title和图标
	 */
	public static class TabItem {
		public int title;
		public int normalIcon;
		public int selectedIcon;

		public int getNormalIcon() {
			return normalIcon;
		}

		public int getSelectedIcon() {
			return selectedIcon;
		}

		public int getTitle() {
			return title;
		}

		public void setNormalIcon(int icon) {
			normalIcon = icon;
		}

		public void setSelectedIcon(int icon) {
			selectedIcon = icon;
		}

		public void setTitle(int text) {
			title = text;
		}

	}

	/**
	 * 底部bar的点击事件
	 *
	 */
	public static interface OnItemClickListener {
		public void onItemSelected(int position);
	}
}
