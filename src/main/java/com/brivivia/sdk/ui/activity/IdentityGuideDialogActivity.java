/*
 * Shows an image from a file path as a transparent, full-screen, non-cancellable-by-touch
 * LoadingDialog, and closes itself whenever that dialog is dismissed. A missing path or a bitmap
 * that fails to decode ends the activity before anything is shown. Each onResume closes it again
 * if the user is no longer logged in or is already identity-registered (flag 1).
 */
package com.brivivia.sdk.ui.activity;

import app.device.BitmapDecoder;
import sdk.user.UserManager;
import app.ui.dialog.LoadingDialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.framework.base.BaseActivity;

public class IdentityGuideDialogActivity extends BaseActivity {

    public String imagePath;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and flags come before super.onCreate, because requestWindowFeature
        // throws once content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //忽略touch outside
        setFinishOnTouchOutside(false);

        imagePath = getIntent().getStringExtra("INTENT_KEY_IMAGE_IMAGE_PATH");
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        Bitmap bitmap = BitmapDecoder.decodeFile(imagePath);
        // A failed decode (null) or an already recycled bitmap finishes silently.
        if (bitmap == null || bitmap.isRecycled()) {
            finish();
            return;
        }
        BitmapDrawable bd = new BitmapDrawable(bitmap);

        loadingDialog = new LoadingDialog(this,bd);
        loadingDialog.show();

        // Any dismissal, including the one in onResume, finishes the activity through this
        // listener.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so logging out or completing registration elsewhere closes
        // the image the next time the screen returns.
        if (!UserManager.isLoggedIn()
                || UserManager.getIsIdentityReg() == 1) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            finish();
        }
    }

    @Override
    public  int getLayoutResId(){
        return 0;
    }


}
