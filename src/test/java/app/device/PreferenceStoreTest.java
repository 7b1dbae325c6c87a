package app.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void loginDoneUnblocksAutoLoginAndOppositeWriteBlocksIt() {
        PreferenceStore store = PreferenceStore.getInstance();

        store.setAutoLoginBlocked(true);
        assertTrue(store.isAutoLoginBlocked());

        // LoginActivity.onLoginDone 登录成功后的写入：下次进入应自动登录
        store.setAutoLoginBlocked(false);
        assertFalse(store.isAutoLoginBlocked());
    }
}
