package app.sdk.core.common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralvenor.huanling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void resolvesLayoutByName() {
        int id = ResourceIds.get("dialog_progress", "layout");
        assertNotEquals(0, id);
        assertEquals(R.layout.dialog_progress, id);
    }
}
