package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import app.device.PreferenceStore;
import app.request.RedPointRequest;
import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RedPointInfo;

import java.util.ArrayList;
import java.util.List;

public class RedPointPresenter extends BaseWorkerPresenter<RedPointPresenter.RedPointView> {

    public interface RedPointView {
        void showRedPoints(List<RedPointInfo> list);
        void clearRedPoints();
    }

    public String token;
    public String userId;
    public String channelId;
    public String deviceId;
    public List<RedPointInfo> redPoints;

    public RedPointPresenter(RedPointView view) {
        super(view);
    }


    /**
     * Token, user id, channel id and device id are captured on the calling thread. The ids are
     * turned into strings before the request reads them.
     */
    public void loadRedPoints(String userToken) {
        this.token = userToken;
        userId = String.valueOf(PreferenceStore.getInstance().getUserId());
        channelId = String.valueOf(PreferenceStore.getInstance().getChannelId());
        deviceId = PreferenceStore.getInstance().getDeviceId();

        sendEmptyBackgroundMessage(16);
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            // Only a successful response replaces redPoints and notifies the view. A failure keeps
            // the previous list and shows nothing.
            case 16:
                RedPointRequest request = new RedPointRequest().requestRedPoints(token,
                        userId, channelId, deviceId);
                if (request.isSuccess()) {
                    redPoints = request.getList();
                    sendEmptyUiMessage(32);
                }
                break;
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            // redPoints is written on the background thread and read here once message 32 is
            // delivered.
            case 32:
                mView.showRedPoints(redPoints);
                break;
        }
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        String action = intent.getAction();
        // Logout clears the red points; the null check covers a view that is already gone.
        if (TextUtils.equals(action, SDKActions.LOGOUT_SUCCESS)) {
            if (mView != null) {
                mView.clearRedPoints();
            }
        }
    }
}
