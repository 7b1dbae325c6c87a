/*
 * A sub-account picker screen for the current user. It shows the user's avatar, name and
 * sub-account list, three pager tabs linked to an indicator, and three sections driven by config:
 * a box-app recommendation, a recommended activity banner and a VIP service banner. onCreate ends
 * the screen if there is no current user; otherwise it asks the presenter to load config, binds
 * the views and builds the tabs. refreshAll, the view callback, redraws the config sections from
 * ConfigManager. Leaving with back logs the user out.
 */
package com.brivivia.sdk.ui.activity;

import app.async.UserSession;
import app.core.ConfigManager;
import app.device.DeviceInfo;
import app.device.ImageLoader;
import app.sdk.core.common.device.ResourceIds;
import app.device.SdkUtils;
import sdk.user.UserManager;
import app.sdk.core.presenter.ChooseSubAccountPresenter;
import app.sdk.core.ui.adapter.TabPagerAdapter;
import app.sdk.core.ui.dialog.ServiceHelpDialog;
import app.sdk.core.ui.fragment.GameActivityFragment;
import app.sdk.core.ui.fragment.RebateFragment;
import app.sdk.core.ui.fragment.ServerListFragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.AutoFitLayout;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;
import com.brivivia.sdk.ui.widget.SubAccountView;
import com.brivivia.sdk.ui.widget.button.AlphaRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChooseSubAccountView so that the presenter can trigger refreshAll.
 */
public class ChooseSubAccountActivity extends BaseTitleActivity<ChooseSubAccountPresenter> implements View.OnClickListener, ChooseSubAccountPresenter.ChooseSubAccountView {

    public TabPagerAdapter pagerAdapter;
    // 标题
    public String[] tabTitles = {"游戏活动", "返利表", "开服表"};
    /**
     * Badge counts match tabTitles index for index, and both arrays go to the indicator together.
     */
    public int[] tabBadgeCounts = {0, 0, 0};
    // 当前选中的tab
    public int currentTab = 0;
    public SimpleViewPagerIndicator tabIndicator;
    public ViewPager viewPager;

    // 小号列表
    public SubAccountView subAccountView;
    // 专属客服布局
    public RelativeLayout serviceBanner;

    public ImageView closeBannerButton;
    // 客服头像
    public ImageView serviceLogoImage;
    public TextView serviceNicknameText;
    public TextView  qqText;
    public TextView  wechatText;
    public TextView  copyWechatButton;
    public TextView  contactQqButton;
    public TextView  serviceNoticeText;
    public View  qqRow;
    public View  wechatRow;
    public ImageView serviceGenderIcon;
    public TextView  helpButton;
    public TextView  userNameText;
    public ImageView  avatarImage;
    /**
     * Assigned by refreshVipService only when the config holds one, so onClick uses the last
     * loaded value for its copy and QQ actions.
     */
    public VipServiceConfigInfo vipServiceConfig;
    // 推荐活动
    public AutoFitLayout recommendActLayout;
    public ImageView  recommendActImage;

    public AlphaRelativeLayout boxRecommendLayout;
    public TextView boxRecommendTitleText;
    public TextView boxRecommendDescText;
    public UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(false);
        showCloseButton(false);
        // Created before initViews, which uses it to load the avatar.
        imageLoader = new ImageLoader();
        userInfo = UserManager.getCurrentUser();
        // Without a current user, the screen shows a toast and closes before any view is bound, so
        // initViews never sees a null user.
        if (userInfo == null) {
            ToastUtil.show("数据有误");
            finish();
            return;
        }

        mPresenter.loadConfig();

        setPageTitle("选择小号");
        addTitleButton(ResourceIds.ViewIds.title_btn_sub_account, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.openSubAccountHelp();

            }
        });
        initViews();
        initTabs();

    }

    public final void initTabs() {
        // 选项卡区域
        View tabContainer = findViewById(ResourceIds.ViewIds.layout_tab);
        tabIndicator = (SimpleViewPagerIndicator) findViewById(ResourceIds.ViewIds.view_indicator);
        viewPager = (ViewPager) findViewById(ResourceIds.ViewIds.view_pager);
        // The fragment order must match tabTitles, because one index drives both the pager and the
        // indicator.
        fragments.add(GameActivityFragment.newInstance());
        fragments.add(RebateFragment.newInstance());
        fragments.add(ServerListFragment.newInstance());
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // 两侧各缓存两个页面
        viewPager.setOffscreenPageLimit(2);
        // 设置标题文字居下
        tabIndicator.setTitlePaddingTop(DeviceInfo.dpToPx(20.0F));
        // With three pages, keeping two off-screen on each side keeps all of them alive.
        tabIndicator.setData(tabTitles, tabBadgeCounts);
        // Scroll progress moves the indicator as the pages slide, and a settled page restyles the
        // tabs.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                tabIndicator.setScrollOffset(position, positionOffset);
            }
            @Override
            public void onPageSelected(int position) {
                tabIndicator.updateTabStyles(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Tapping an indicator item moves the pager, and the page listener above then
                // updates the indicator.
                switchTab(index);
            }
        });
        // Opens on the tab stored in currentTab, which starts at 0.
        switchTab(currentTab);
    }
    /**
     * 选项卡页面
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Shared loader for the avatar, service avatar and recommend banner images.
     */
    public ImageLoader imageLoader;
    /**
     * Binds the user header, the sub-account list and the service banner controls. The banner's
     * click targets all go to this activity's onClick.
     */
    public final void initViews() {
        avatarImage = (ImageView) findViewById(ResourceIds.ViewIds.iv_avatar);
        subAccountView = (SubAccountView) findViewById(ResourceIds.ViewIds.view_sub_account);
        serviceBanner = (RelativeLayout) findViewById(ResourceIds.ViewIds.layout_vip_service);
        closeBannerButton = (ImageView) findViewById(ResourceIds.ViewIds.iv_close_service);
        serviceLogoImage = (ImageView) findViewById(ResourceIds.ViewIds.iv_service_avatar);
        serviceGenderIcon = (ImageView) findViewById(ResourceIds.ViewIds.iv_service_gender);
        helpButton = (TextView) findViewById(ResourceIds.ViewIds.tv_help);
        userNameText = (TextView) findViewById(ResourceIds.ViewIds.tv_user_name);
        ImageView phoneIconImage = (ImageView) findViewById(ResourceIds.ViewIds.iv_phone_icon);
        ImageView tipImage = (ImageView) findViewById(ResourceIds.ViewIds.iv_tip);
        serviceNicknameText = (TextView) findViewById(ResourceIds.ViewIds.tv_service_nickname);
        qqText = (TextView) findViewById(ResourceIds.ViewIds.tv_service_qq);
        wechatText = (TextView) findViewById(ResourceIds.ViewIds.tv_service_wechat);
        copyWechatButton = (TextView) findViewById(ResourceIds.ViewIds.tv_copy_wechat);
        contactQqButton = (TextView) findViewById(ResourceIds.ViewIds.tv_contact_qq);
        serviceNoticeText = (TextView) findViewById(ResourceIds.ViewIds.tv_service_tips);
        qqRow = findViewById(ResourceIds.ViewIds.layout_qq);
        wechatRow = findViewById(ResourceIds.ViewIds.layout_wechat);

        // 盒子推荐
        boxRecommendLayout = (AlphaRelativeLayout) findViewById(ResourceIds.ViewIds.layout_box_recommend);
        boxRecommendTitleText = (TextView) findViewById(ResourceIds.ViewIds.tv_box_recommend_title);
        boxRecommendDescText = (TextView) findViewById(ResourceIds.ViewIds.tv_box_recommend_desc);
        recommendActLayout = (AutoFitLayout) findViewById(ResourceIds.ViewIds.layout_recommend_act);
        recommendActImage = (ImageView) findViewById(ResourceIds.ViewIds.iv_recommend_act);
        copyWechatButton.setOnClickListener(this);
        contactQqButton.setOnClickListener(this);
        closeBannerButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        // The default avatar is passed for both drawable arguments alongside the user's head URL.
        imageLoader.display(avatarImage, ResourceIds.DrawableIds.ic_default_avatar, ResourceIds.DrawableIds.ic_default_avatar,
                userInfo.getUserHeadUrl());
        userNameText.setText(userInfo.getUserName());
        List<SubAccountInfo> list = userInfo.getSubAccountInfos();
        // The list is handed to the view only when it has at least one entry.
        if (list != null && list.size() > 0) {
            subAccountView.setSubAccountList(list);
        }
    }

    /**
     * Starts hidden and is shown only when the config has a QQ or a WeChat contact. Each contact
     * row and its button are then shown or hidden separately, so one missing contact leaves only
     * the other visible.
     */
    public final void refreshVipService() {
        serviceBanner.setVisibility(View.GONE);
        boolean isEnable = false;
        if( ConfigManager.getInstance().getOtherConfigInfo() != null && ConfigManager.getInstance().getOtherConfigInfo().getVipServiceConfigInfo() != null) {
            vipServiceConfig = ConfigManager.getInstance().getOtherConfigInfo().getVipServiceConfigInfo();
            if (!TextUtils.isEmpty(vipServiceConfig.getServiceQq()) || !TextUtils.isEmpty(vipServiceConfig.getServiceWx())) {
                isEnable = true;
            }
        }
        if (!isEnable) {
            return;
        }
        serviceBanner.setVisibility(View.VISIBLE);
        serviceNoticeText.setText(Html.fromHtml("" + vipServiceConfig.getServiceTips()));
        serviceNicknameText.setText(Html.fromHtml("" + vipServiceConfig.getServiceNickname()));
        // A gender value of 1 shows the male icon; any other value shows the female one.
        serviceGenderIcon.setImageResource(vipServiceConfig.getServiceGender() == 1 ? ResourceIds.DrawableIds.ic_gender_male :  ResourceIds.DrawableIds.ic_gender_female);
        boolean qqEnable = !TextUtils.isEmpty(vipServiceConfig.getServiceQq());
        boolean wechatEnable = !TextUtils.isEmpty(vipServiceConfig.getServiceWx());

        qqRow.setVisibility(qqEnable ? View.VISIBLE:View.GONE);
        contactQqButton.setVisibility(qqEnable ? View.VISIBLE:View.GONE);
        wechatRow.setVisibility(wechatEnable ? View.VISIBLE:View.GONE);
        copyWechatButton.setVisibility(wechatEnable ? View.VISIBLE:View.GONE);

        // Both labels are filled even when a row is hidden, because visibility was already set
        // above.
        qqText.setText("QQ：" + vipServiceConfig.getServiceQq());
        wechatText.setText("微信：" + vipServiceConfig.getServiceWx());

        imageLoader.display(serviceLogoImage, ResourceIds.DrawableIds.ic_default_avatar, ResourceIds.DrawableIds.ic_default_avatar,
                vipServiceConfig.getServiceAvatar());

    }

    /**
     * Shown only when there is config, a non-empty image URL and an action object. Each refresh
     * replaces the click listener, which holds the config read at that time.
     */
    public final void refreshRecommendAct() {
        OtherConfigInfo config = ConfigManager.getInstance().getOtherConfigInfo();
        boolean isEnable = config !=null && !TextUtils.isEmpty(config.getRecommendActImageUrl()) && config.getRecommendActActobj() != null ;
        if (!isEnable) {
            recommendActLayout.setVisibility(View.GONE);
            return;
        }
        recommendActLayout.setVisibility(View.VISIBLE);
        imageLoader.display(recommendActImage, ResourceIds.DrawableIds.img_default_banner, ResourceIds.DrawableIds.img_default_banner,
                config.getRecommendActImageUrl());
        recommendActImage .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.handleActObj(config.getRecommendActActobj());
            }
        });
    }

    public final void refreshBoxRecommend(){
        OtherConfigInfo config = ConfigManager.getInstance().getOtherConfigInfo();
        // Needs both a title and a description. The title is rendered as HTML and the description
        // as plain text.
        boolean isEnable = config !=null && !TextUtils.isEmpty(config.getBoxRecommendTitle()) && !TextUtils.isEmpty(config.getBoxRecommendDesc()) ;
        BtgoAppInfo btgoAppInfo = ConfigManager.getInstance().getBtgoAppInfo();
        if (isEnable) {
            boxRecommendLayout.setVisibility(View.VISIBLE);
            boxRecommendTitleText.setText(Html.fromHtml(config.getBoxRecommendTitle()));
            boxRecommendDescText.setText(config.getBoxRecommendDesc());
            boxRecommendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the configured app if its package is set and installed. Otherwise it
                    // opens the box app's short URL, and does nothing if that info is null.
                    if(!TextUtils.isEmpty(config.getAppPackageName()) && SdkUtils.isPackageInstalled(config.getAppPackageName()))
                    {
                        SdkUtils.launchApp(ChooseSubAccountActivity.this, config.getAppPackageName());
                    }
                    else
                    {
                        if(btgoAppInfo != null)
                        {
                            SdkUtils.openUrl(btgoAppInfo.getShortUrl());
                        }
                    }
                }
            });


        }
        else{
            boxRecommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 切换显示内容
     */
    public final void switchTab(int newTab) {
        // 切换页面
        viewPager.setCurrentItem(newTab);
        // Only this method changes currentTab, while swipes go through onPageSelected, which
        // leaves it unchanged.
        currentTab = newTab;
    }

    @Override
    public ChooseSubAccountPresenter initPresenter() {
        return new ChooseSubAccountPresenter(this);
    }

    /**
     * Redraws all three config-driven sections from ConfigManager's current values.
     */
    @Override
    public void refreshAll() {
        refreshBoxRecommend();
        refreshRecommendAct();
        refreshVipService();
    }

    @Override
    public int getLayoutResId() {
        return ResourceIds.LayoutConstants.activity_choose_sub_account;
    }


    @Override
    public void onBackPressed() {
        // Leaving this screen with back signs the user out before the default back handling runs.
        UserManager.logout();

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == helpButton) {
            new ServiceHelpDialog(this).show();
        } else if (v == copyWechatButton) {
            // The copy runs only when a WeChat id is loaded and non-empty; otherwise the tap does
            // nothing.
            if (vipServiceConfig != null) {
                if (!TextUtils.isEmpty(vipServiceConfig.getServiceWx())) {
                    SdkUtils.copyToClipboard(vipServiceConfig.getServiceWx());
                    ToastUtil.show("已复制微信号，请进入微信联系客服");
                }
            }

        } else if (v == contactQqButton) {
            if (vipServiceConfig != null && !TextUtils.isEmpty(vipServiceConfig.getServiceQq())) {
                // Opens a QQ chat with the configured number only when one is loaded.
                SdkUtils.openQqChat(vipServiceConfig.getServiceQq(), "");
            }

        } else if (v == closeBannerButton) {
            // The banner stays hidden only until refreshVipService runs again and finds a contact.
            serviceBanner.setVisibility(View.GONE);
        }
    }
}
