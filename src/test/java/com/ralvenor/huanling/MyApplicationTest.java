package com.ralvenor.huanling;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseApplication;
import com.ralvenor.huanling.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppContext;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void manifestApplicationSetsEveryContext() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getAppContext());
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getContext());
        assertSame(RuntimeEnvironment.getApplication(), FwManager.getContext());
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
    }
}
