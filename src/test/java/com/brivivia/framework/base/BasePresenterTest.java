package com.brivivia.framework.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brivivia.framework.utils.BroadcastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    static class ActionPresenter extends BasePresenter<Object> {
        final List<String> received = new ArrayList<>();

        ActionPresenter() {
            super(null);
        }

        @Override
        public void setupActions(ArrayList<String> actions) {
            super.setupActions(actions);
            actions.add("test.action.WATCHED");
        }

        @Override
        public void handleBroadcast(Context context, Intent intent) {
            received.add(intent.getAction());
        }
    }

    private static void send(String action) {
        BroadcastUtil.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivesSetupActionsBetweenCreateAndDestroy() {
        ActionPresenter presenter = new ActionPresenter();
        send("test.action.WATCHED");
        assertEquals(0, presenter.received.size());

        presenter.onCreate();
        send("test.action.WATCHED");
        send("test.action.OTHER");
        assertEquals(1, presenter.received.size());
        assertEquals("test.action.WATCHED", presenter.received.get(0));

        presenter.onDestroy();
        send("test.action.WATCHED");
        assertEquals(1, presenter.received.size());
    }
}
