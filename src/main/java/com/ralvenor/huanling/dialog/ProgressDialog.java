/*
 * Shows a modal loading dialog as a DialogFragment, inflating either a caller-given layout or the
 * default progress layout, which must contain a message TextView and a close ImageButton. Message
 * text and the cancelable flag can be set before or after the view exists. The setters store the
 * value and push it to the view only once it is inflated, and onCreateView applies whatever was
 * stored. The layout id is saved in the instance state so a recreated fragment keeps its custom
 * layout. Cancelling happens only through the close button, which calls the cancel listener and
 * then dismisses.
 */
package com.ralvenor.huanling.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralvenor.huanling.R;
import com.ralvenor.huanling.application.MyApplication;

/**
 * Progress dialog built on a fragment dialog.
 */
public class ProgressDialog extends DialogFragment {

    private CharSequence mMessage;
    /**
     * When non-zero this wins over mMessage in onCreateView; the text setter resets it to 0 so a
     * later plain string wins.
     */
    private int mMessageResId;
    private boolean mCancelable;
    private DialogInterface.OnCancelListener mListener;
    private ImageButton mClose;
    private TextView mTextView;

    private static final String KEY_LAYOUT_RES_ID = "LAYOUT_RES_ID";
    /**
     * Layout inflated in onCreateView; it is never 0 after construction because 0 falls back to
     * the default layout.
     */
    private int mResid;


    /**
     * The fragment framework uses this to recreate the dialog; it yields the default layout and
     * theme, and onCreate then restores the layout from saved state.
     */
    public ProgressDialog() {
        this(0, 0);
    }


    /**
     * Customizing dialog, need set style in order to set the custom layout
     *
     * @param layoutResid the layout.
     * @param themeResid  the theme.
     */
    public ProgressDialog(int layoutResid, int themeResid) {
        initProgressDialog(layoutResid, themeResid);
    }


    /**
     * Runs from the constructor, before any view exists; a zero argument selects the default
     * layout or the default dialog theme.
     */
    protected void initProgressDialog(int layoutResid, int themeResid) {
        if (layoutResid != 0) {
            mResid = layoutResid;
        } else {
            mResid = R.layout.dialog_progress;
        }
        // Starts non-cancelable; mClose is still null here, so the override only records the flag.
        setCancelable(false);

        if (themeResid == 0) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.themeDefaultDialog);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, themeResid);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restore the saved layout id
        if (savedInstanceState != null) {
            int resid = savedInstanceState.getInt(KEY_LAYOUT_RES_ID);
            if (resid != 0) {
                mResid = resid;
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES_ID, mResid);
        super.onSaveInstanceState(outState);
    }


    public ProgressDialog setMessage(CharSequence message) {
        mMessage = message;
        mMessageResId = 0;
        if (mTextView != null) {
            mTextView.setText(mMessage);
        }
        return this;
    }


    /**
     * Does not clear mMessage, but a non-zero id wins in onCreateView, so the id is what shows.
     */
    public ProgressDialog setMessage(int messageId) {
        mMessageResId = messageId;
        if (mTextView != null) {
            mTextView.setText(mMessageResId);
        }
        return this;
    }


    public ProgressDialog setCancelListener(DialogInterface.OnCancelListener listener) {
        mListener = listener;
        return this;
    }


    /**
     * The flag only controls the close button's visibility, not the framework's back-key or
     * outside-touch cancel; before the view exists only the flag is stored.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mClose == null) {
            return;
        }
        if (mCancelable) {
            mClose.setVisibility(View.VISIBLE);
        } else {
            mClose.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean isCancelable() {
        return mCancelable;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onCancel(dialog);
        }
    }


    /**
     * Show the Dialog with an empty fragment tag.
     *
     * @see #show(String)
     */
    public boolean show() {
        return show("");
    }


    /**
     * Attach this dialog with a fragment tag String.
     *
     * @param tag the fragment tag
     * @return whether the dialog was shown
     */
    public boolean show(String tag) {
        // Uses the activity the application reports as current; returns false when it is not a
        // FragmentActivity or when the fragment transaction throws, for example after the activity
        // saved its state.
        Activity tempActivity = (Activity) MyApplication.getCurContext();
        if (tempActivity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) tempActivity).getSupportFragmentManager();
            try {
                show(manager, tag);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * close the dialog
     */
    public void close() {
        // Dismisses only while the fragment is attached, not already being removed, and its
        // activity is not finishing; dismissAllowingStateLoss avoids the exception a normal
        // dismiss throws after state was saved.
        if (!isDetached() && !isRemoving()) {
            if (null != getFragmentManager() && null != getActivity() && !getActivity().isFinishing()) {
                dismissAllowingStateLoss();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes a previous dialog root still in the container so a second inflation does not
        // stack two copies.
        if (container != null) {
            View oldAlert = container.findViewById(R.id.progress_dialog_root);
            if (oldAlert != null) {
                container.removeView(oldAlert);
            }
        }

        View view = inflater.inflate(mResid, container, false);
        mTextView = (TextView) view.findViewById(R.id.progress_dialog_text);

        mClose = (ImageButton) view.findViewById(R.id.progress_dialog_close);
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProgressDialog.this.onCancel(getDialog());
                ProgressDialog.this.close();
            }
        });

        if (mCancelable) {
            mClose.setVisibility(View.VISIBLE);
        } else {
            mClose.setVisibility(View.GONE);
        }

        // Applies values stored before inflation; with neither set, the layout's own text stays.
        if (mMessageResId != 0) {
            mTextView.setText(mMessageResId);
        } else if (mMessage != null) {
            mTextView.setText(mMessage);
        }

        return view;
    }


    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Turns off back-key and outside cancel on the dialog itself, so the close button is
            // the only way to cancel.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            // Sizes the window to its content and centres it; window animations are turned off so
            // it appears and vanishes at once.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = android.view.Gravity.CENTER;
            window.setAttributes(params);
            window.setWindowAnimations(0);
        }

        super.onStart();
    }
}
