package app.async;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.AppContext;
import app.device.DeviceInfo;

/**
 * 加载状态覆盖：在目标视图的位置替换显示加载中、空数据、加载失败等状态视图
 */
public class LoadingOverlay {

    public View target;
    /** 当前显示在目标位置上的视图 */
    public View currentView;

    public LoadingOverlay(View target) {
        this.target = target;
        this.currentView = target;
    }

    /**
     * 显示加载中
     */
    public void show() {
        showPlaceholder(StateViewFactory.forState(0).withView(target).build());
    }

    /**
     * 显示加载失败，点击重试
     */
    public void showError(View.OnClickListener retryListener) {
        showEmptyView(StateViewFactory.forState(2).withView(target).withClickListener(retryListener).build());
    }

    public void showPlaceholder(View view) {
        replaceWith(view);
    }

    public void showEmptyView(View view) {
        replaceWith(view);
    }

    /**
     * 恢复显示目标视图
     */
    public void hide() {
        replaceWith(target);
    }

    public final void replaceWith(View view) {
        if (view == null || view == currentView) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        ViewGroup.LayoutParams params = currentView.getLayoutParams();
        parent.removeViewAt(index);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, params);
        currentView = view;
    }

    /**
     * 状态视图工厂：0 加载中，1 空数据，2 加载失败
     */
    public static class StateViewFactory {

        public static Builder forState(int state) {
            return new Builder(state);
        }

        public static class Builder {
            public int state;
            public String message;
            public View.OnClickListener clickListener;
            public View view;

            public Builder(int state) {
                this.state = state;
            }

            public Builder withMessage(String message) {
                this.message = message;
                return this;
            }

            public Builder withClickListener(View.OnClickListener listener) {
                this.clickListener = listener;
                return this;
            }

            /**
             * 状态视图所在的容器，用于取Context及布局参数
             */
            public Builder withView(View view) {
                this.view = view;
                return this;
            }

            public View build() {
                Context context = view != null ? view.getContext() : AppContext.getContext();
                String layoutName = state == 0 ? "ppx_view_loading" : state == 1 ? "ppx_view_load_empty" : "ppx_view_load_error";
                ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : null;
                View stateView = LayoutInflater.from(context)
                        .inflate(DeviceInfo.getResourceId(layoutName, "layout", context), parent, false);
                if (!TextUtils.isEmpty(message)) {
                    TextView tipText = stateView.findViewById(DeviceInfo.getResourceId("tv_tip", "id", context));
                    tipText.setText(message);
                }
                if (clickListener != null) {
                    stateView.setOnClickListener(clickListener);
                }
                return stateView;
            }
        }
    }
}
