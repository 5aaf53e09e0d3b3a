/*
 * Robolectric test that ARouter's generated route tables can be found and loaded on the JVM. It
 * lists the table class names through RouteRegister, registers them and initialises ARouter in
 * that order, then builds its own map of every route by reflection. Each path in that map must
 * resolve through LogisticsCenter to the same destination class its table declares.
 */
package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** ARouter's route tables are found on the JVM, and every path in them resolves to its class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteRegisterTest {

    @Test
    public void everyRouteOfTheBuiltTablesResolvesAfterRegistration() throws Exception {
        // The names are the class names of the generated tables, and the library's own root table
        // must be among them.
        Set<String> tables = RouteRegister.tableNames();
        assertTrue("the library's own tables are found in its jar",
                tables.contains("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi"));

        // RouteRegister.register runs before ARouter.init, the order this test keeps.
        RouteRegister.register();
        ARouter.init((Application) ApplicationProvider.getApplicationContext());

        Map<String, RouteMeta> routes = new HashMap<>();
        // Each name is created by reflection through a no-argument constructor, and only root
        // tables are expanded: each group class they list loads its routes into one shared map.
        for (String table : tables) {
            Object instance = Class.forName(table).getConstructor().newInstance();
            if (instance instanceof IRouteRoot) {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                ((IRouteRoot) instance).loadInto(groups);
                for (Class<? extends IRouteGroup> group : groups.values()) {
                    group.getConstructor().newInstance().loadInto(routes);
                }
            }
        }
        assertFalse(routes.isEmpty());
        // For each path, completion fills in the postcard, whose destination must exist and match
        // the table's class; the path serves as the failure message.
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            Postcard postcard = ARouter.getInstance().build(route.getKey());
            LogisticsCenter.completion(postcard);
            assertNotNull(route.getKey(), postcard.getDestination());
            assertEquals(route.getKey(), route.getValue().getDestination(), postcard.getDestination());
        }
    }
}
