/*
 * Checks that the object ARouter gives for "/tbs/init/provider" is a RendaVelProvider and that it
 * reports success when its Bundle's "method" key names initX5Environment.
 */
package com.rendavel.tbs_init;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.talk.baseservice.service.RendaVelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web engine's start-up provider, asked by method name. */
@RunWith(RobolectricTestRunner.class)
public class TbsInitJobsTest {

    @Test
    public void initX5EnvironmentRunsThroughTheRoutedProvider() {
        Bundle params = new Bundle();
        params.putString("method", "initX5Environment");
        // navigation() without a context returns the route's provider instance; a different type
        // there fails the cast.
        RendaVelProvider provider = (RendaVelProvider) ARouter.getInstance().build("/tbs/init/provider").navigation();
        assertTrue(provider.startService(null, params).getSuccess());
    }
}
