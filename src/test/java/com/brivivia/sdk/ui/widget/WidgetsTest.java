package com.brivivia.sdk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.common.device.ResourceIds;

/**
 * 底部 tab 栏和"加载中"View：由各自的资源创建
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void bottomBarAndLoadingViewAreCreatedFromTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        SdkBottomBar bar = new SdkBottomBar(context);
        List<Integer> picked = new ArrayList<>();
        bar.setOnItemClickListener(picked::add);
        View tab = bar.findViewById(ResourceIds.Ids.TAB_VIEW_5);
        tab.performClick();
        assertEquals(List.of(4), picked);
        assertEquals("个人中心", ((TextView) tab.findViewById(ResourceIds.Ids.TAB_TEXT)).getText().toString());

        LoadingView loading = new LoadingView(context, null);
        loading.onFinishInflate();
        assertNotNull(loading.getAnimation());
    }

    @Test
    public void indicatorLaidOutBeforeItsTitlesSpreadsItsTabs() {
        SimpleViewPagerIndicator indicator = new SimpleViewPagerIndicator(RuntimeEnvironment.getApplication());
        indicator.layout(0, 0, 300, 60);
        indicator.setData(new String[]{"活动", "返利", "开服"}, new int[3]);
        indicator.setScrollOffset(1, 0);
        assertEquals(100f, indicator.indicatorOffset, 0f);
    }
}
