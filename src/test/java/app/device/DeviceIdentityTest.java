package app.device;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void channelFallsBackToTheRawFileAndUuidSurvivesClearedPreferences() {
        // APK 里没有渠道号时读 res/raw/btgo_channel
        assertEquals(10000, DeviceInfo.getChannelId());

        String uuid = DeviceInfo.getUuid();
        assertEquals(32, uuid.length());
        assertEquals(uuid, DeviceInfo.getUuid());
        assertEquals(uuid, UuidStore.getInstance().getStoredUuid());

        // 重装后应用数据被清空，外部存储里的副本仍在
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        assertEquals(uuid, DeviceInfo.getUuid());
    }
}
