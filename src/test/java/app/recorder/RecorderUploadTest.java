package app.recorder;

import static app.stats.StatsStartTest.waitFor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ActionTracker;
import app.recorder.model.ActionRecord;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class RecorderUploadTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void actionStaysBufferedUntilTheUploadIsAccepted() {
        RecorderManager recorder = RecorderManager.getInstance();
        SdkServer.gdtReplyCode = 1;
        recorder.recordAction(new ActionTracker.Action("s1", "act-1", "REGISTER"));

        waitFor(() -> {
            recorder.reportActions();
            return uploadsOf("act-1") >= 2;
        });

        SdkServer.gdtReplyCode = 0;
        waitFor(() -> {
            recorder.reportActions();
            for (Object r : recorder.handler.actionBuffer.peek(30)) {
                if ("act-1".equals(((ActionRecord) r).getActionUniqueId())) {
                    return false;
                }
            }
            return true;
        });
    }

    private static long uploadsOf(String actionId) {
        return SdkServer.calls("/gdt/report").stream()
                .filter(c -> c.params.get("json").contains("\"uniqActionId\":\"" + actionId + "\"")).count();
    }
}
