package app.sdk.core.common.device;

import app.core.AppContext;
import app.device.DeviceInfo;

/**
 * SDK 资源id，按名称在类加载时查找
 */
public class ResourceIds {

    static int get(String name, String type) {
        return DeviceInfo.getResourceId(name, type, AppContext.getContext());
    }

    public static class LayoutConstants {
        // 列表默认列数
        public static final int DEFAULT_SPAN_COUNT = 1;

        public static final int login = get("ppx_activity_login", "layout");
        public static final int message = get("ppx_dialog_message", "layout");
        public static final int identity_guide = get("ppx_dialog_identity_guide", "layout");
        public static final int identity_collect_new = get("ppx_activity_identity_collect_new", "layout");
        public static final int activity_charge = get("ppx_activity_charge", "layout");
        public static final int activity_charge_history = get("ppx_activity_charge_history", "layout");
        public static final int activity_choose_sub_account = get("ppx_activity_choose_sub_account", "layout");
        public static final int activityPay = get("ppx_activity_pay", "layout");
        public static final int activityPayAlt = get("ppx_activity_pay_land", "layout");
        public static final int activityPersonalMsg = get("ppx_activity_msg_list", "layout");
        public static final int BOTTOM_BAR = get("ppx_view_bottom_bar", "layout");
    }

    public static class ViewIds {
        public static final int content_container = get("ppx_layout_dialog_root_view", "id");
        public static final int fragment_container = get("ppx_layout_container", "id");
        public static final int content_text = get("ppx_tv_dialog_message", "id");
        public static final int name_input = get("ppx_et_chinese_name", "id");
        public static final int id_input = get("ppx_et_identity", "id");
        public static final int submit_button = get("ppx_btn_submit", "id");
        public static final int cancel_button = get("ppx_btn_cancel", "id");
        public static final int notice_text = get("ppx_tv_tips", "id");
        public static final int tip_text = get("ppx_tv_realname_tip", "id");
        public static final int scroll_view = get("ppx_scrollview", "id");
        public static final int web_view = get("webview", "id");

        // 充值
        public static final int title_btn_charge = get("iv_title_charge_history", "id");
        public static final int tv_charge_tips = get("ppx_tv_tips", "id");
        public static final int tv_account = get("ppx_tv_account", "id");
        public static final int tv_balance = get("ppx_tv_go_coin_balance", "id");
        public static final int tv_exchange_rate = get("ppx_tv_one_go_coin", "id");
        public static final int tv_balance_label = get("ppx_tv_coin", "id");
        public static final int layout_amount_10 = get("ppx_layout_10", "id");
        public static final int layout_amount_30 = get("ppx_layout_30", "id");
        public static final int layout_amount_50 = get("ppx_layout_50", "id");
        public static final int layout_amount_100 = get("ppx_layout_100", "id");
        public static final int layout_amount_500 = get("ppx_layout_500", "id");
        public static final int layout_amount_1000 = get("ppx_layout_1000", "id");
        public static final int layout_amount_2000 = get("ppx_layout_2000", "id");
        public static final int layout_amount_3000 = get("ppx_layout_3000", "id");
        public static final int layout_amount_5000 = get("ppx_layout_5000", "id");
        public static final int layout_amount_10000 = get("ppx_layout_10000", "id");
        public static final int tv_amount_10 = get("ppx_tv_go_coin_10", "id");
        public static final int tv_amount_30 = get("ppx_tv_go_coin_30", "id");
        public static final int tv_amount_50 = get("ppx_tv_go_coin_50", "id");
        public static final int tv_amount_100 = get("ppx_tv_go_coin_100", "id");
        public static final int tv_amount_500 = get("ppx_tv_go_coin_500", "id");
        public static final int tv_amount_1000 = get("ppx_tv_go_coin_1000", "id");
        public static final int tv_amount_2000 = get("ppx_tv_go_coin_2000", "id");
        public static final int tv_amount_3000 = get("ppx_tv_go_coin_3000", "id");
        public static final int tv_amount_5000 = get("ppx_tv_go_coin_5000", "id");
        public static final int tv_amount_10000 = get("ppx_tv_go_coin_10000", "id");
        public static final int tv_custom_amount_unit = get("ppx_tv_go_coin_unit", "id");
        public static final int layout_custom_amount = get("ppx_layout_custom", "id");
        public static final int et_custom_amount = get("ppx_et_rmb_custom", "id");
        public static final int layout_wechat = get("ppx_layout_wechat", "id");
        public static final int layout_alipay = get("ppx_layout_alipay", "id");
        public static final int btn_pay = get("ppx_btn_pay", "id");

        // 选择小号
        public static final int title_btn_sub_account = get("iv_title_service", "id");
        public static final int layout_tab = get("layout_tab", "id");
        public static final int view_indicator = get("ppx_simple_view_pager_indicator", "id");
        public static final int view_pager = get("ppx_view_pager", "id");
        public static final int iv_avatar = get("ppx_iv_head", "id");
        public static final int view_sub_account = get("view_sub_account", "id");
        public static final int layout_vip_service = get("ppx_layout_custom_server", "id");
        public static final int iv_close_service = get("ppx_iv_close", "id");
        public static final int iv_service_avatar = get("ppx_iv_custom_server", "id");
        public static final int iv_service_gender = get("ppx_iv_gender", "id");
        public static final int tv_help = get("ppx_tv_sub_account_intro", "id");
        public static final int tv_user_name = get("ppx_tv_username", "id");
        public static final int iv_phone_icon = get("ppx_iv_icon", "id");
        public static final int iv_tip = get("iv_tip", "id");
        public static final int tv_service_nickname = get("ppx_tv_custom_server_name", "id");
        public static final int tv_service_qq = get("ppx_tv_custom_server_qq", "id");
        public static final int tv_service_wechat = get("ppx_tv_custom_server_wx", "id");
        public static final int tv_copy_wechat = get("ppx_tv_copy_wx", "id");
        public static final int tv_contact_qq = get("ppx_tv_open_qq", "id");
        public static final int tv_service_tips = get("ppx_tv_service_tips", "id");
        public static final int layout_qq = get("ppx_layout_qq", "id");
        public static final int layout_box_recommend = get("ppx_layout_open_app", "id");
        public static final int tv_box_recommend_title = get("ppx_tv_app_title", "id");
        public static final int tv_box_recommend_desc = get("ppx_tv_app_intro", "id");
        public static final int layout_recommend_act = get("layout_autofit", "id");
        public static final int iv_recommend_act = get("ppx_iv_recommend", "id");
    }

    public static class Ids {
        // 支付页的ScrollView与消息页的fragment容器共用
        public static final int layoutContent = get("ppx_layout_container", "id");
        public static final int tvCurrencyLabel = get("ppx_tv_black_coin_name", "id");
        public static final int tvHeaderTitle = get("ppx_tv_title", "id");
        public static final int tvUserName = get("ppx_tv_username", "id");
        public static final int tvMoney = get("ppx_tv_money", "id");
        public static final int tvPayAmount = get("ppx_tv_need_money", "id");
        public static final int tvDiscount = get("ppx_tv_discount", "id");
        public static final int tvCoupon = get("ppx_tv_coupon_choose_tips", "id");
        public static final int ivCouponArrow = get("iv_coupon_arrow", "id");
        public static final int cbAlipay = get("ppx_cb_alipay", "id");
        public static final int cbWechat = get("ppx_cb_wechat", "id");
        public static final int cbCoin = get("ppx_cb_go_coin", "id");
        public static final int cbOtherPay = get("ppx_cb_black_coin", "id");
        public static final int btnPay = get("ppx_btn_pay_now", "id");
        public static final int btnCancel = get("ppx_btn_cancel", "id");
        public static final int tvWalletBalance = get("ppx_tv_black_coin", "id");
        public static final int ivGameIcon = get("ppx_iv_coin_icon", "id");
        public static final int layoutAlipay = get("ppx_layout_alipay", "id");
        public static final int layoutWechat = get("ppx_layout_wechat", "id");
        public static final int layoutCoin = get("ppx_layout_coinpay", "id");
        public static final int layoutCoupon = get("ppx_layout_coupon_choose", "id");
        public static final int ivWechatIcon = get("ppx_iv_wechat_icon", "id");
        public static final int tvWechat = get("ppx_tv_wechat", "id");
        public static final int ivAlipayIcon = get("ppx_iv_alipay_icon", "id");
        public static final int tvAlipay = get("ppx_tv_alipay", "id");
        public static final int tvCoinPay = get("ppx_tv_go_coin", "id");
        public static final int tvCoinBalance = get("ppx_tv_go_coin_balance", "id");
        public static final int layoutOtherPay = get("ppx_layout_blackcoin", "id");
        public static final int layoutExpand = get("ppx_layout_more_pay_type", "id");

        // 底部栏与指示器
        public static final int TAB_VIEW_1 = get("view_tab0", "id");
        public static final int TAB_VIEW_2 = get("view_tab1", "id");
        public static final int TAB_VIEW_3 = get("view_tab2", "id");
        public static final int TAB_VIEW_4 = get("view_tab3", "id");
        public static final int TAB_VIEW_5 = get("view_tab4", "id");
        public static final int TAB_ICON = get("ppx_iv_icon", "id");
        public static final int TAB_TEXT = get("ppx_tv_title", "id");
        public static final int TAB_RED_POINT = get("red_point", "id");
        public static final int TITLE_TEXT = get("ppx_tv_title", "id");
    }

    public static class Id {
        public static final int recycler_view = get("recycler_view", "id");
        public static final int swipe_refresh_layout = get("layout_refresh", "id");
    }

    public static class DrawableIds {
        public static final int defaultSmallIcon = get("ppx_ic_notify", "drawable");
        public static final int dialog_background = get("ppx_bg_dialog", "drawable");

        public static final int bg_option_normal = get("ppx_bg_paytype_normal", "drawable");
        public static final int bg_option_selected = get("ppx_bg_paytype_conner", "drawable");
        public static final int bg_option_disabled = get("ppx_bg_btn_disable_4", "drawable");
        public static final int ic_alipay = get("ppx_img_pay_alipay", "drawable");
        public static final int ic_alipay_disabled = get("ppx_img_pay_alipay_unenable", "drawable");
        public static final int ic_wechat = get("ppx_img_pay_weixin", "drawable");
        public static final int ic_wechat_disabled = get("ppx_img_pay_weixin_unenable", "drawable");
        public static final int ic_default_avatar = get("ppx_ic_head_portrait", "drawable");
        public static final int ic_gender_male = get("ppx_ic_man_blue", "drawable");
        public static final int ic_gender_female = get("ppx_ic_women_pink", "drawable");
        public static final int img_default_banner = get("ppx_img_default_image", "drawable");

        public static final int icCoinPay = get("ppx_img_pay_btgo", "drawable");
        public static final int icAlipayEnabled = ic_alipay;
        public static final int icAlipayDisabled = ic_alipay_disabled;
        public static final int icWechatEnabled = ic_wechat;
        public static final int icWechatDisabled = ic_wechat_disabled;

        public static final int NUM_BACKGROUND = get("ppx_bg_tab_circle_point", "drawable");
        public static final int RED_NUM_BACKGROUND = get("ppx_shape_round_red", "drawable");
        public static final int TAB_ICON_NORMAL_1 = get("ppx_ic_tab_gift", "drawable");
        public static final int TAB_ICON_NORMAL_2 = get("ppx_ic_tab_coupon", "drawable");
        public static final int TAB_ICON_NORMAL_3 = get("ppx_ic_tab_game_activity", "drawable");
        public static final int TAB_ICON_NORMAL_4 = get("ppx_ic_tab_open_server", "drawable");
        public static final int TAB_ICON_NORMAL_5 = get("ppx_ic_tab_personal_center", "drawable");
        public static final int TAB_ICON_SELECTED_1 = get("ppx_ic_tab_gift_selected", "drawable");
        public static final int TAB_ICON_SELECTED_2 = get("ppx_ic_tab_coupon_selected", "drawable");
        public static final int TAB_ICON_SELECTED_3 = get("ppx_ic_tab_game_activity_selected", "drawable");
        public static final int TAB_ICON_SELECTED_4 = get("ppx_ic_tab_open_server_selected", "drawable");
        public static final int TAB_ICON_SELECTED_5 = get("ppx_ic_tab_personal_center_selected", "drawable");
    }

    public static class ColorIds {
        public static final int text_enabled = get("ppx_text_title", "color");
        public static final int text_disabled = get("ppx_text_hint", "color");
        public static final int loading_background = get("ppx_view_transparent", "color");
    }

    public static class Colors {
        public static final int textNormal = get("ppx_text_content", "color");
        public static final int textHighlight = get("ppx_text_highlight", "color");
        public static final int textDisabled = get("ppx_text_hint", "color");

        public static final int COLOR_INDICATOR = get("ppx_theme", "color");
        public static final int COLOR_TEXT_NORMAL = textNormal;
        public static final int COLOR_TEXT_PRIMARY = get("ppx_text_title", "color");
        public static final int COLOR_LINE = get("ppx_view_line", "color");
        public static final int COLOR_NUM_TEXT = get("ppx_text_white", "color");
        public static final int COLOR_TAB_SELECTED = get("ppx_bottom_bar_text_selected", "color");
        public static final int COLOR_HOME_TOP = COLOR_INDICATOR;
    }

    public static class Strings {
        public static final int coinName = get("ppx_go_coin", "string");
        public static final int noCoupon = get("ppx_no_coupon", "string");
        public static final int couponDisabledByCoin = get("ppx_go_coin_monsupport_cupon_tips", "string");
        public static final int couponDisabledByOtherPay = get("ppx_black_coin_monsupport_cupon_tips", "string");
        public static final int couponCancelledByCoin = get("ppx_coin_and_cupon_tips", "string");
        public static final int couponCancelledByOtherPay = get("ppx_blackcoin_and_cupon_tips", "string");

        public static final int TAB_TITLE_1 = get("ppx_tab_gift", "string");
        public static final int TAB_TITLE_2 = get("ppx_tab_coupon", "string");
        public static final int TAB_TITLE_3 = get("ppx_tab_game_activity", "string");
        public static final int TAB_TITLE_4 = get("ppx_tab_open_server", "string");
        public static final int TAB_TITLE_5 = get("ppx_tab_personal_center", "string");
    }

    public static class StringIds {
        public static final int currency_name = get("ppx_go_coin", "string");
        public static final int charge_tips_default = get("ppx_charge_tips", "string");
        public static final int custom_amount_hint = get("ppx_other_money", "string");
        public static final int real_name_title = get("ppx_real_name", "string");
    }

    public static class ResourceStrings {
        public static final int default_brand_type = get("ppx_brand_type", "string");
        public static final int default_coin_name = get("ppx_go_coin", "string");
        public static final int noSdCardTip = get("ppx_sdcard_not_mount", "string");
        public static final int lowStorageTip = get("ppx_sdcard_not_enough_space", "string");
    }

    public static class Animations {
        public static final int LOADING = get("ppx_loading", "anim");
    }

    public static class Styleables {
        // AutoFitLayout 的属性数组及 ratio 属性下标
        public static final int[] STYLEABLE_AUTO_FIT_LAYOUT = {get("ratio", "attr")};
        public static final int AUTO_FIT_LAYOUT_SCALE = 0;
    }
}
