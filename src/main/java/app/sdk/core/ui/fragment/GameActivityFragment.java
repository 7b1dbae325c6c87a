package app.sdk.core.ui.fragment;

import androidx.fragment.app.Fragment;

import app.async.UserSession;

import com.brivivia.sdk.common.entity.GameActivityInfo;

/**
 * 游戏活动列表，点击打开活动
 */
public class GameActivityFragment extends TabListFragment<GameActivityInfo> {

    public static Fragment newInstance() {
        return new GameActivityFragment();
    }

    @Override
    public int getApiId() {
        return 122;
    }

    @Override
    public Class<GameActivityInfo> getDataClass() {
        return GameActivityInfo.class;
    }

    @Override
    public String getItemLayout() {
        return "ppx_item_game_activities";
    }

    @Override
    public CharSequence getTitle(GameActivityInfo item) {
        return item.getTitle();
    }

    @Override
    public CharSequence getContent(GameActivityInfo item) {
        return item.getTagInfo() == null ? "" : item.getTagInfo().tag;
    }

    @Override
    public void onItemClicked(int position, GameActivityInfo item) {
        UserSession.handleJump(item.getJumpInfo());
    }
}
