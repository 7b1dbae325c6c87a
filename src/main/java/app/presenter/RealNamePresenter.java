package app.presenter;

import android.os.Message;

import app.request.RealNameRequest;
import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import sdk.user.UserCache;
import sdk.user.UserManager;

/**
 * 实名认证：已实名时显示实名信息，提交姓名和身份证，成功后更新并保存当前账号
 */
public class RealNamePresenter extends BaseWorkerPresenter<RealNamePresenter.RealNameView> {

    public interface RealNameView {
        void showLoading();

        void onSubmitSuccess(int realNameStatus, String userName, String identityCode);

        void onSubmitError(String errorMsg);

        void onRealNameLoaded(String realName, String identityCode);
    }

    public static final int MSG_LOAD_INFO = 1;
    public static final int MSG_SUBMIT = 2;

    public String username;
    public String token;
    public String realName;
    public String idCard;

    public RealNamePresenter(RealNameView view) {
        super(view);
    }

    /**
     * 读取当前账号的实名信息（页面初始化完成后在UI线程回调）
     */
    public void loadInfo() {
        sendEmptyUiMessage(MSG_LOAD_INFO);
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        if (msg.what == MSG_LOAD_INFO && UserManager.isLoggedIn() && UserManager.getIsIdentityReg() == 1) {
            UserInfo user = UserManager.getCurrentUser();
            mView.onRealNameLoaded(user.getCardName(), user.getCardNumber());
        }
    }

    public void submitRealName(String username, String token, String realName, String idCard) {
        this.username = username;
        this.token = token;
        this.realName = realName;
        this.idCard = idCard;
        mView.showLoading();
        sendEmptyBackgroundMessage(MSG_SUBMIT);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == MSG_SUBMIT) {
            final RealNameRequest request = new RealNameRequest()
                    .requestRealName(username, token, realName, idCard);
            final UserInfo info = request.getRealNameInfo();
            if (request.isSuccess()) {
                // 更新当前账号的实名信息并保存
                UserInfo user = UserManager.getCurrentUser();
                user.setIsIdentityReg(info.getIsIdentityReg());
                user.setCardName(info.getCardName());
                user.setCardNumber(info.getCardNumber());
                UserCache.saveUser(user);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (request.isSuccess()) {
                        mView.onSubmitSuccess(info.getIsIdentityReg(), info.getCardName(), info.getCardNumber());
                    } else {
                        mView.onSubmitError(request.getMessage());
                    }
                }
            });
        }
    }
}
