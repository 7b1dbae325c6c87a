/*
 * Coordinates runtime calendar permission requests through one shared instance. requestPermissions
 * checks the current grants, stores the caller's callback by request code, registers itself with
 * the current BaseActivity, and then either shows a rationale dialog or asks the system directly.
 * The activity later passes the outcome to onRequestPermissionsResult, which splits grants from
 * denials and may send the user to the app settings page. It then removes the stored callback and
 * fires it with true only when nothing was denied. buildPermissionMessage and
 * getPermissionDescription turn permission names into the dialog text.
 */
package app.async;

import app.core.AppContext;
import app.ui.dialog.MessageDialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.helper.ActivityHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PermissionHelper implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String[] CALENDAR_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * Created lazily by getInstance. The two maps below live on this one object, so a callback
     * survives between the request and the activity's delivery of the result.
     */
    public static PermissionHelper instance;
    /**
     * Keyed by request code, so a new request with the same code replaces the earlier entry.
     */
    public HashMap<Integer, String[]> permissionsByRequest = new HashMap<>();
    /**
     * Uses the same key as permissionsByRequest. onRequestPermissionsResult removes the entry
     * before calling it, so a second result for the same code finds nothing to call.
     */
    public HashMap<Integer, PermissionCallback> callbacks = new HashMap<>();

    public interface PermissionCallback {
        void onResult(boolean result);
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                instance = new PermissionHelper();
            }
        }
        return instance;
    }

    /**
     * Shows the settings prompt over whichever activity ActivityHolder reports as current. The
     * positive button opens this app's details page in system settings, where the listed
     * permissions can still be granted after the system stops asking.
     */
    public final void showSettingsDialog(List<String> permissions) {
        MessageDialog dialog = new MessageDialog(ActivityHolder.getInstance().getCurrentActivity(), buildPermissionMessage(permissions));
        dialog.setTitleText("需要权限");
        dialog.setNegativeText("稍后再说");
        dialog.setPositiveButton("马上开启", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Needed because the intent is started from the application context rather than
                // from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", AppContext.getContext().getPackageName(), null);
                intent.setData(uri);
                AppContext.getContext().startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> successList = new ArrayList<>();
        List<String> failList = new ArrayList<>();
        boolean isFstRequest = false;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                successList.add(permission);
                checkExternalStorage(requestCode, permission);
            } else {
                failList.add(permission);
            }
        }
        if (failList.size() > 0) {
            // A denied permission without rationale can only be granted from the app settings
            Iterator<String> it = failList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String permission = it.next();
                if (!ActivityCompat.shouldShowRequestPermissionRationale(ActivityHolder.getInstance().getCurrentActivity(), permission)) {
                    isFstRequest = true;
                    break;
                }
            }
            // Example: READ_CALENDAR granted and WRITE_CALENDAR denied with rationale false gives
            // a failList of one entry. The settings dialog then names only WRITE_CALENDAR, and the
            // callback gets false.
            if (isFstRequest) {
                showSettingsDialog(failList);
            }
        }
        PermissionCallback callback = this.callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(failList.size() == 0);
        }
    }

    public void requestCalendarPermission(PermissionCallback callback) {
        requestPermissions(4, callback);
    }

    /**
     * Only request code 4 maps to a permission set. Any other code leaves the array empty, so
     * hasPermissions returns true and the callback is told true without any prompt.
     */
    public final void requestPermissions(int requestCode, PermissionCallback callback) {
        String[] permissions = new String[0];
        if (requestCode == 4) {
            permissions = CALENDAR_PERMISSIONS;
        }
        // Already-granted permissions return here, so nothing is stored in the maps and no dialog
        // appears.
        if (hasPermissions(permissions)) {
            if (callback != null) {
                callback.onResult(true);
                return;
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.permissionsByRequest.put(requestCode, permissions);
            this.callbacks.put(requestCode, callback);
            // The current activity must be a BaseActivity, or the cast fails. Registering this
            // helper on it is what routes the system's answer back to onRequestPermissionsResult.
            final BaseActivity currentActivity = (BaseActivity) ActivityHolder.getInstance().getCurrentActivity();
            currentActivity.setOnRequestPermissionsResultCallback(this);
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // Explain the permissions first instead of asking again directly
                if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityHolder.getInstance().getCurrentActivity(), permission)) {
                    if (requestCode == 4) {
                        // The dialog lists every permission in the set, not just the one that
                        // triggered it. "Later" reports false to the callback, while "open now"
                        // repeats the system request, whose answer arrives through
                        // onRequestPermissionsResult.
                        MessageDialog dialog = new MessageDialog(currentActivity, buildPermissionMessage(Arrays.asList(permissions)));
                        dialog.setTitleText("需要权限");
                        dialog.setGravity(Gravity.LEFT);
                        dialog.setNegativeButton("稍后处理", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        });
                        final String[] strArr = permissions;
                        dialog.setPositiveButton("马上开启", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(currentActivity, strArr, requestCode);
                            }
                        });
                        dialog.show();
                        return;
                    }
                    return;
                }
            }
            // Reached only when no permission in the set needs a rationale.
            ActivityCompat.requestPermissions(currentActivity, permissions, requestCode);
        }
    }

    public final void checkExternalStorage(int requestCode, String permission) {
        TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * With more than one permission the text is a numbered list. For example, both calendar
     * permissions give lines numbered 1 and 2 with no trailing newline. With exactly one
     * permission the text is a single sentence, and an empty list throws IndexOutOfBoundsException
     * from list.get(0).
     */
    public final String buildPermissionMessage(List<String> list) {
        StringBuilder message;
        if (list.size() > 1) {
            message = new StringBuilder();
            message.append("使用此功能需要以下权限:\n");
            for (int i = 0; i < list.size(); i++) {
                String permission = list.get(i);
                message.append(i + 1);
                message.append("、");
                message.append(getPermissionDescription(permission));
                if (i < list.size() - 1) {
                    message.append("\n");
                }
            }
            return message.toString();
        }
        message = new StringBuilder();
        message.append("使用此功能需开启");
        message.append(getPermissionDescription(list.get(0)));
        message.append("权限!");
        return message.toString();
    }

    /**
     * The first switch picks an index from the string's hash and confirms it with equals, so any
     * string that does not match ends at 65535. The second switch maps indexes 0 and 1 to calendar
     * texts and anything else to an empty string, which leaves a blank item in the built message.
     */
    public final String getPermissionDescription(String permission) {
        char c;
        switch (permission.hashCode()) {
            case -1928411001:
                if (permission.equals(Manifest.permission.READ_CALENDAR)) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 603653886:
                if (permission.equals(Manifest.permission.WRITE_CALENDAR)) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                return "获取日历信息";
            case 1:
                return "访问和设置日历行程事件";
            default:
                return "";
        }
    }

    /**
     * Below API 23 permissions are granted at install, so the method returns true. An empty
     * argument list also returns true because the loop never runs. Otherwise it returns false as
     * soon as one permission is not granted.
     */
    public static boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
