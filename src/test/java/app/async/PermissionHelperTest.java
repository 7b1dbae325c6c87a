package app.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.ui.activity.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.MessageDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final String[] CALENDAR = PermissionHelper.CALENDAR_PERMISSIONS;
    private final Application app = RuntimeEnvironment.getApplication();
    private Boolean result;
    private final PermissionHelper.PermissionCallback callback = granted -> result = granted;

    /** 当前界面：SDK 自己的一个 BaseActivity */
    private UpdateActivity open() {
        PushInfo info = new PushInfo();
        info.downloadUrl = "http://127.0.0.1/huanling.apk";
        Intent intent = new Intent(app, UpdateActivity.class).putExtra("pushinfo", info);
        return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
    }

    private static MessageDialog dialog() {
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void grantedAnswersAtOnceOtherwiseTheCurrentActivityAsks() {
        UpdateActivity activity = open();
        shadowOf(app).grantPermissions(CALENDAR);
        PermissionHelper.getInstance().requestCalendarPermission(callback);
        assertTrue(result);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).denyPermissions(CALENDAR);
        result = null;
        PermissionHelper.getInstance().requestCalendarPermission(callback);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4, request.requestCode);
        assertArrayEquals(CALENDAR, request.requestedPermissions);
        assertNull(result);

        activity.onRequestPermissionsResult(4, CALENDAR, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(result);
    }

    @Test
    public void refusedForGoodOffersTheAppSettings() {
        UpdateActivity activity = open();
        PermissionHelper.getInstance().requestCalendarPermission(callback);
        activity.onRequestPermissionsResult(4, CALENDAR, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(result);

        dialog().positiveButton.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void rationaleDialogAsksAgainOrAnswersNo() {
        UpdateActivity activity = open();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, true);
        PermissionHelper.getInstance().requestCalendarPermission(callback);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        dialog().positiveButton.performClick();
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);

        PermissionHelper.getInstance().requestCalendarPermission(callback);
        dialog().negativeButton.performClick();
        assertFalse(result);
    }
}
