package app.sdk.core.ui.fragment;

import androidx.fragment.app.Fragment;

import com.brivivia.sdk.common.entity.GameRebateInfo;

/**
 * 返利表：返利时间和返利内容
 */
public class RebateFragment extends TabListFragment<GameRebateInfo> {

    public static Fragment newInstance() {
        return new RebateFragment();
    }

    @Override
    public int getApiId() {
        return 123;
    }

    @Override
    public Class<GameRebateInfo> getDataClass() {
        return GameRebateInfo.class;
    }

    @Override
    public String getItemLayout() {
        return "ppx_item_rebate_list";
    }

    @Override
    public CharSequence getTitle(GameRebateInfo item) {
        return item.rebateTime;
    }

    @Override
    public CharSequence getContent(GameRebateInfo item) {
        return item.rebateText;
    }
}
