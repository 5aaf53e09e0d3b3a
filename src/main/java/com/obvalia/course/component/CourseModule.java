/*
 * Registers three deep-link handlers with the Route registry when the module is pre-initialized,
 * and each handler turns a parsed Param into a screen navigation. The category and course handlers
 * return false for an id of 0, which reports the link as not handled. The group handler forwards
 * the link unchanged and always returns true. delayInitialize is empty, so all of the module's
 * setup happens in preInitialize.
 */
package com.obvalia.course.component;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydalin.autoinit.interfaces.IAutoInitializer;
import com.obvalia.course.base.Course;
import com.obvalia.course.detail.CourseDetailOption;
import com.obvalia.course.detail.single.oridinary.CourseDetailActivity;
import com.obvalia.log.Param;
import com.obvalia.router.Route;
import com.obvalia.talk.baseservice.course.Channel;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.route.RouterConstants;

public class CourseModule implements IAutoInitializer {

    private static final String TYPE = "type";
    private static final String ID = "id";
    private static final String KID = "kid";

    @Override
    public void delayInitialize(@NonNull Context context) {

    }

    @Override
    public void preInitialize(@NonNull Context context) {
        registerRoutes();
    }

    private void registerRoutes() {
        // Reads the category id from the ":id" segment. For example, "/course/cate/12" opens the
        // category detail page with Category=12, while an id of 0 returns false and nothing opens.
        Route.instance().register("/course/cate/:id", new Route.Handler() {
            @Override
            public boolean handle(Activity activity, Param param) {
                final int cateId = param.getInt(ID);

                if (cateId == 0) {
                    return false;
                }
                ARouter.getInstance().build("/course/activity/category/detail")
                        .withInt("Category", cateId)
                        .navigation();
                return true;
            }
        });

        // Passes the whole Param unchanged to the lesson group detail page and always reports the
        // link as handled, whatever the type segment holds.
        Route.instance().register("/course/group/:type", new Route.Handler() {
            @Override
            public boolean handle(Activity activity, Param param) {
                RouterConstants.INSTANCE.navigate(activity, "/course/activity/lesson_group_detail", param);
                return true;
            }
        });

        // Type and id come from the path segments. channel, refer and groupid are optional and
        // default to the unknown channel, 0 and 0. A courseId of 0 returns false; otherwise the
        // values fill a CourseDetailOption and the detail screen opens for that course and type.
        Route.instance().register("/course/:type/:id", new Route.Handler() {
            @Override
            public boolean handle(Activity activity, Param param) {

                final int type = param.getInt(TYPE);
                final long courseId = param.getLong(ID);
                final int channel = param.optInt("channel", Channel.kUnKnown.value());
                final long refer = param.optLong("refer", 0);
                final long groupId = param.optLong("groupid", 0);

                if (courseId == 0) {
                    return false;
                }
                CourseDetailOption option = new CourseDetailOption();
                option.channel = Channel.fromValue(channel);
                option.refer = refer;
                option.groupId = groupId;
                CourseDetailActivity.open(activity, new Course(courseId, CourseType.fromValue(type)), option);

                return true;
            }
        });
    }

}
