/*
 * Registers two router paths when the module is pre-initialized; delayed initialization does
 * nothing. The first path opens the time-management screen. The second reads a course id, name and
 * two descriptions from the path, plus a request code, and opens the free-trial schedule table
 * screen.
 */
package com.obvalia.base.appointment.component;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.sydalin.autoinit.interfaces.IAutoInitializer;
import com.obvalia.base.appointment.timemanager.OfficialCourseFreeTrialScheduleTableActivity;
import com.obvalia.base.appointment.timemanager.TimeManagerActivity;
import com.obvalia.log.Param;
import com.obvalia.router.Route;

public class AppointmentModule implements IAutoInitializer {
    private static final String STAMP = "stamp";
    /**
     * Key for the request code read from the route parameters; it is not part of the path pattern.
     */
    private static final String REQUEST_CODE = "requestcode";
    @Override
    public void delayInitialize(@NonNull Context context) {}

    @Override
    public void preInitialize(@NonNull Context context) {
        registerRoutes();
    }

    private void registerRoutes() {
        Route.instance().register("/reserve/table", new Route.Handler() {
            @Override
            public boolean handle(Activity activity, Param param) {
                TimeManagerActivity.Companion.start(activity);
                // Returning true tells the router the path was handled.
                return true;
            }
        });

        Route.instance().register("/reserve/appointment/1/freetrial/:courseid/:coursename/:chinesedesc/:foreigndesc", new Route.Handler() {
            @Override
            public boolean handle(Activity activity, Param param) {
                long courseId = param.getLong("courseid");
                String courseName = param.getString("coursename");
                String chineseDesc = param.getString("chinesedesc");
                String foreignDesc = param.getString("foreigndesc");
                // Read by key outside the path pattern, so it comes from whatever extra parameters
                // the router supplies.
                int requestCode = param.getInt(AppointmentModule.REQUEST_CODE);
                // A course id of 0 is rejected, and returning false reports the route as unhandled
                // without opening any screen.
                if (courseId == 0) {
                    return false;
                }
                OfficialCourseFreeTrialScheduleTableActivity.open(activity, courseId, courseName,
                        chineseDesc,foreignDesc, requestCode);
                return true;
            }
        });
    }
}
