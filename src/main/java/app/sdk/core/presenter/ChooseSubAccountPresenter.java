package app.sdk.core.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;

/**
 * 选择小号页：读取配置（专属客服、推荐活动、盒子推荐）后刷新页面
 */
public class ChooseSubAccountPresenter extends BaseWorkerPresenter<ChooseSubAccountPresenter.ChooseSubAccountView> {

    public interface ChooseSubAccountView {
        void refreshAll();
    }

    public static final int MSG_LOAD_CONFIG = 1;

    public ChooseSubAccountPresenter(ChooseSubAccountView view) {
        super(view);
    }

    /**
     * 页面初始化完成后在UI线程刷新
     */
    public void loadConfig() {
        sendEmptyUiMessage(MSG_LOAD_CONFIG);
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        if (msg.what == MSG_LOAD_CONFIG) {
            mView.refreshAll();
        }
    }
}
