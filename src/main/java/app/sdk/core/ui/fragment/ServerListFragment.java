package app.sdk.core.ui.fragment;

import androidx.fragment.app.Fragment;

import com.brivivia.sdk.common.entity.ServerInfo;

/**
 * 开服表：区服名称和开服时间
 */
public class ServerListFragment extends TabListFragment<ServerInfo> {

    public static Fragment newInstance() {
        return new ServerListFragment();
    }

    @Override
    public int getApiId() {
        return 124;
    }

    @Override
    public Class<ServerInfo> getDataClass() {
        return ServerInfo.class;
    }

    @Override
    public String getItemLayout() {
        return "ppx_item_game_open_server_list";
    }

    @Override
    public CharSequence getTitle(ServerInfo item) {
        return item.getServerName();
    }

    @Override
    public CharSequence getContent(ServerInfo item) {
        return item.serverTime;
    }
}
