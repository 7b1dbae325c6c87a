/*
 * Dialog that creates a presenter each time it is shown and destroys it on dismiss;
 * createPresenter returns null by default, so there is no presenter unless a subclass supplies
 * one.
 */
package app.list.base;

import android.app.Dialog;
import android.content.Context;

import com.brivivia.framework.base.BasePresenter;

/**
 * ================================================
 * 带Presenter的Dialog基类
 * ================================================
 */
public abstract class PresenterDialog<P extends BasePresenter> extends Dialog {
    public P presenter;

    public PresenterDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        // The presenter is created after the dialog is shown, and a new one is made on every show.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @Override
    public void dismiss() {
        if (presenter != null) {
            // onDestroy runs before the dialog closes, but the field is not cleared, so it keeps
            // the destroyed presenter until the next show.
            presenter.onDestroy();
        }
        super.dismiss();
    }

    public P createPresenter() {
        return null;
    }
}
