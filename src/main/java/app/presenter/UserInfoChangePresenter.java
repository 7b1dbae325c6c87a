package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

/**
 * Listens for USER_INFO_CHANGED and asks the view to refresh each time it arrives. It loads no
 * data itself.
 */
public class UserInfoChangePresenter extends BaseWorkerPresenter<UserInfoChangePresenter.UserInfoView> {

    public interface UserInfoView {
        void refreshUserInfo();
    }

    public UserInfoChangePresenter(UserInfoView view) {
        super(view);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, SDKActions.USER_INFO_CHANGED)) {
            mView.refreshUserInfo();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.USER_INFO_CHANGED);
    }
}
