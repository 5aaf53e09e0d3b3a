/*
 * Sends course-management requests to the server. Most public methods build a JSON body or
 * parameter list, hand it to HttpTaskBuilder with a lifecycle owner and a listener, and execute
 * it. Some pass the caller's raw HttpTask.Listener, leaving the response to the caller. Others
 * route it through a private handler that checks result.success, unpacks the "ent" data and calls
 * a typed interface declared at the bottom, or calls onFailed with the error message. The class
 * holds no state. Extending a course is a chain: confirm dialog, extend request, then the
 * callback, a recharge prompt or a failure.
 */
package com.obvalia.course.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.cydevex.ui.widget.SDAlertDlg;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.AccountImpl;
import com.obvalia.course.R;
import com.obvalia.course.base.Course;
import com.obvalia.course.base.CourseClass;
import com.obvalia.course.base.CoursePurchase;
import com.obvalia.course.base.ExtendPrice;
import com.obvalia.course.base.Lesson;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.course.Channel;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseOperation {

    /**
     * Worker behind applyFreeTrial. feeexpect is sent only when feeExpect is 0 or more, so -1
     * leaves the key out. uid is read from the current account at call time. A JSONException only
     * shows its message as a long toast; the request is still sent with whatever fields were put
     * before it.
     */
    static void applyFreeTrialWithFee(@Nullable final LifecycleOwner owner,
                                   final long courseId, String area, String phone,
                                   final Channel channel, final int feeExpect, final long refer,
                                   final OnFreeTrialApply listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("area", area);
            body.put("phone", phone);
            body.put("kid", courseId);
            body.put("channel", channel.value());
            body.put("refer", refer);
            if (feeExpect >= 0) {
                body.put("feeexpect", feeExpect);
            }
            body.put("uid", AccountImpl.getCurrentAccount().getUserId());
        } catch (JSONException e) {
            RendavelToastUtils.INSTANCE.showLongToast(e.getMessage());
        }
        new HttpTaskBuilder("/teacherapi/audition/official/applyaudition/add")
                .setParams(body)
                .setLifecycleOwner(owner)
                .setListener(httpTask -> onFreeTrialApplyResult(listener, httpTask))
                .execute();
    }

    public static void applyFreeTrial(@Nullable final LifecycleOwner owner,
                                   final long courseId, String area, String phone,
                                   final Channel channel, final long refer,
                                   final OnFreeTrialApply listener) {
        // Passes -1 so the request carries no feeexpect field.
        applyFreeTrialWithFee(owner, courseId, area, phone, channel, -1, refer, listener);
    }

    public static void setLessonTime(@Nullable final LifecycleOwner owner,
                                  final long courseID, final long lessonID, final long lessonTime,
                                  final OnSetLessonTime listener) {
        // lessonTime is sent as "begints" exactly as given; no unit conversion happens here. A
        // failed put is ignored, and the request goes out with the keys added so far.
        JSONObject object = new JSONObject();
        try {
            object.put("kid", courseID);
            object.put("lessonid", lessonID);
            object.put("begints", lessonTime);
        } catch (JSONException e) {
        }


        new HttpTaskBuilder("/ugc/curriculum/class/lesson/set/time")
                .setParams(object)
                .setLifecycleOwner(owner)
                .setListener(httpTask -> onSetLessonTimeResult(listener, httpTask))
                .execute();
    }


    public static void setClassName(@Nullable final LifecycleOwner owner,
                                       final long classID, final String name,
                                       final OnSetClassName listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("classid", classID);
            object.put("name", name);
        } catch (JSONException e) {
        }

        // The reply goes to onSetClassNameResult, which calls onSuccess or onFailed.
        new HttpTaskBuilder("/ugc/curriculum/class/set/name")
                .setParams(object)
                .setLifecycleOwner(owner)
                .setListener(httpTask -> onSetClassNameResult(listener, httpTask))
                .execute();
    }

    /**
     * isCollection is sent as the "action" flag. The caller's listener receives the raw task, so
     * reading the response is up to the caller.
     */
    public static void collectCourse(final Context context, final long id,
                                     final boolean isCollection, final long refer,
                                     final Channel channel, HttpTask.Listener listener) {
        new HttpTaskBuilder("/ugc/curriculum/collect")
                .addParam("kid", id)
                .addParam("action", isCollection)
                .addParam("refer", refer)
                .addParam("channel", channel.value())
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(listener)
                .execute();
    }

    /**
     * Only the course id is sent. The Context is used only to look up a lifecycle owner.
     */
    public static void topCourse(final Context context, Course course,
                                 HttpTask.Listener listener) {
        new HttpTaskBuilder("/ugc/curriculum/top")
                .addParam("kid", course.getCourseId())
                .setListener(listener)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .execute();
    }


    /**
     * Sends the shut flag for the course id unchanged; the raw listener sees the response.
     */
    public static void setCourseShut(final Context context, final long id, final boolean shut,
                                     HttpTask.Listener listener) {
        new HttpTaskBuilder("/ugc/curriculum/setshut")
                .addParam("kid", id)
                .addParam("shut", shut)
                .setListener(listener)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .execute();
    }

    /**
     * Changes the caller's courseInfo in place. With a chapter list, it adds "lessondesc" and sets
     * "ctype" to 2, replacing any ctype already there. Without one, the object is sent as given.
     */
    public static void addCourse(@NonNull JSONObject courseInfo, final Activity activity,
                                 JSONArray chapterList,
                                 HttpTask.Listener listener) {
        try {
            if (null != chapterList) {
                courseInfo.put("lessondesc", chapterList);
                courseInfo.put("ctype", 2);
            }
        } catch (JSONException e) {
        }
        new HttpTaskBuilder("/ugc/curriculum/add")
                .setParams(courseInfo)
                .setListener(listener)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
                .execute();
    }


    /**
     * Also writes into the caller's courseInfo. Duration, price and max buy count always come from
     * extendPrice. Chapter fields are added only when chapterArr is non-null.
     */
    public static void changeCourse(@NonNull JSONObject courseInfo,
                                    Activity activity, ExtendPrice extendPrice,
                                    boolean isGroup, JSONArray chapterArr,
                                    HttpTask.Listener listener) {
        try {
            courseInfo.put("duration", extendPrice.getDuration());
            courseInfo.put("price", extendPrice.getPrice());
            courseInfo.put("maxbuycn", extendPrice.getMaxBuyCount());

            if (null != chapterArr) {
                courseInfo.put("lessondesc", chapterArr);
                // Spreads the total duration across the chapters. The divisor stays 1 for a group
                // course or an empty array. For example, duration 600 with 3 chapters and isGroup
                // false gives 200; with isGroup true it gives 600.
                courseInfo.put("lessonduration", extendPrice.getDuration() / (isGroup || chapterArr.length() <= 0 ? 1 : chapterArr.length()));
                courseInfo.put("ctype", 2);
            }

        } catch (JSONException e) {
        }
        new HttpTaskBuilder("/ugc/curriculum/change")
                .setParams(courseInfo)
                .setListener(listener)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
                .execute();
    }

    /**
     * Same request as getCourseDetail with clid 0.
     */
    public static void getCourseDetailSimple(final Activity activity, final long sectionId,
                                             final Channel channel, final long id,
                                             HttpTask.Listener listener) {
        getCourseDetail(activity, sectionId, channel, id, 0, listener);
    }

    /**
     * Always sends version 2 along with the course id, channel, section id and clid.
     */
    public static void getCourseDetail(final Activity activity, final long sectionId,
                                       final Channel channel, final long id,
                                       long clid,
                                       HttpTask.Listener listener) {
        new HttpTaskBuilder("/ugc/curriculum/detail")
                .addParam("kid", id)
                .addParam("channel", channel.value())
                .addParam("sid", sectionId)
                .addParam("version", 2)
                .addParam("clid", clid)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
                .setListener(listener)
                .execute();
    }

    public static void deleteCourse(final Activity activity, final long id,
                                    HttpTask.Listener listener) {
        new HttpTaskBuilder("/ugc/curriculum/del")
                .addParam("kid", id)
                .setListener(listener)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
                .execute();
    }


    public static void checkOfficialCourseAppointment(@Nullable final LifecycleOwner owner,
                                                      final long courseId,
                                                      final OnCheckOfficialCourseAppointment listener) {
        // Only the course id is sent; the reply goes to onCheckAppointmentResult.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kid", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/reserve/curriculum/check")
                .setParams(jsonObject)
                .setLifecycleOwner(owner)
                .setListener(httpTask -> onCheckAppointmentResult(listener, httpTask))
                .execute();
    }

    /**
     * On success, reads ent.ok as whether an appointment can be made, and passes ext.desccn and
     * ext.descen as the two tip texts. This parse assumes the reply holds both "ent" and "ext"
     * objects. With no listener, nothing is parsed.
     */
    private static void onCheckAppointmentResult(@Nullable final OnCheckOfficialCourseAppointment listener,
                                                 HttpTask httpTask) {
        if (httpTask.result.success) {
            if (null != listener) {

                boolean bCanAppointment = httpTask.result.data.optJSONObject("ent").optBoolean("ok");
                JSONObject extObject = httpTask.result.data.optJSONObject("ext");
                listener.onChecked(bCanAppointment, extObject.optString("desccn"), extObject.optString("descen"));
            }
        } else {
            if (null != listener) {
                listener.onFailed(httpTask.result.errorMessage());
            }
        }
    }


    public static void getCourseType(@Nullable Context context,
                                     final long courseID,
                                     final OnGetCourseType listener) {

        // A failed put only prints the stack trace; the request is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("kid", courseID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/ugc/curriculum/ctype")
                .setParams(object)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(httpTask -> onGetCourseTypeResult(listener, httpTask))
                .execute();
    }


    /**
     * Converts ent.ctype through CourseType.fromValue. A missing ctype reads as 0 before the
     * conversion.
     */
    static private void onGetCourseTypeResult(@Nullable final OnGetCourseType listener,
                                              HttpTask task) {

        if (task.result.success) {
            if (null != listener) {
                JSONObject jsonObject = task.result.data.optJSONObject("ent");
                int type = jsonObject.optInt("ctype");
                CourseType courseType = CourseType.fromValue(type);
                listener.onSuccess(courseType);
            }
        } else {
            if (null != listener) {
                listener.onFailed(task.result.errorMessage());
            }
        }
    }

    public static void getTogetherInfo(@Nullable Context context,
                                       long orderID, long courseID,
                                       final OnGetTogetherInfo callback) {
        // The course id goes under "owner" and the order id under "lessonid".
        JSONObject object = new JSONObject();
        try {
            object.put("owner", courseID);
            object.put("lessonid", orderID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/ugc/curriculum/section/together/info")
                .setParams(object)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(httpTask -> onTogetherInfoResult(callback, httpTask))
                .execute();

    }

    /**
     * Reads ent.cn, ent.isfollow and ent.uid, and passes them as remaining tickets, follow state
     * and owner uid. "ent" is fetched before the callback null check.
     */
    static private void onTogetherInfoResult(@Nullable final OnGetTogetherInfo callback,
                                             HttpTask task) {
        HttpEngine.Result result = task.result;

        if (result.success) {
            JSONObject object = result.data.optJSONObject("ent");
            if (null != callback) {
                callback.onSuccess(object.optInt("cn"),
                        object.optBoolean("isfollow"),
                        object.optLong("uid"));
            }
        } else {
            if (null != callback) {
                callback.onFailed(result.errorMessage());
            }
        }
    }


    public static void createCourseClass(@Nullable LifecycleOwner owner,
                                             final long courseID, final String className,
                                             final long priceID, final long maxUsers,
                                         final OnCreateCourseClass listener) {
        // Sends the class name, price id and capacity (as "maxnum") for the course.
        // onCreateCourseClassResult turns the reply into a class and its lessons.
        JSONObject object = new JSONObject();
        try {
            object.put("kid", courseID);
            object.put("name", className);
            object.put("priceid", priceID);
            object.put("maxnum", maxUsers);
        } catch (JSONException e) {
        }


        new HttpTaskBuilder("/ugc/curriculum/class/set")
                .setParams(object)
                .setLifecycleOwner(owner)
                .setListener(httpTask -> onCreateCourseClassResult(listener, httpTask))
                .execute();
    }


    public static void deleteCourseClass(@Nullable Context context,
                                         final long courseID,
                                         final long classID,
                                         final OnDeleteCourseClass listener) {
        // The body carries both the class id and its course id.
        JSONObject object = new JSONObject();
        try {
            object.put("classid", classID);
            object.put("kid", courseID);
        } catch (JSONException e) {
        }

        new HttpTaskBuilder("/ugc/curriculum/del/class")
                .setParams(object)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(httpTask -> onDeleteCourseClassResult(listener, httpTask))
                .execute();
    }



    /**
     * Reports success with no data and passes errorMessage to onFailed on failure. When the
     * listener is null, the outcome is dropped. The lesson-time, class-name and delete-class
     * handlers below follow the same split.
     */
    static private void onFreeTrialApplyResult(@Nullable final OnFreeTrialApply listener, HttpTask httpTask) {
        if (httpTask.result.success) {
            if (null != listener) {
                listener.onSuccess();
            }
        } else {
            if (null != listener) {
                listener.onFailed(httpTask.result.errorMessage());
            }
        }
    }

    private static void onSetLessonTimeResult(final OnSetLessonTime listener, HttpTask httpTask) {
        if (httpTask.result.success) {
            if (null != listener) {
                listener.onSuccess();
            }
        } else {
            if (null != listener) {
                listener.onFailed(httpTask.result.errorMessage());
            }
        }
    }


    static private void onSetClassNameResult(@Nullable final OnSetClassName listener,
                                             HttpTask task) {

        if (task.result.success) {
            if (null != listener) {
                listener.onSuccess();
            }
        } else {
            if (null != listener) {
                listener.onFailed(task.result.errorMessage());
            }
        }
    }

    /**
     * Parses even when the listener is null. Lessons come from ent.lessons, and entries that are
     * not JSON objects are skipped. The class comes from ent.cinfo. A missing cinfo gives a null
     * class, and a missing or empty lessons array gives an empty list rather than null.
     */
    static private void onCreateCourseClassResult(OnCreateCourseClass listener,
                                                  HttpTask task) {

        HttpEngine.Result result = task.result;
        if (result.success) {
            ArrayList<Lesson> lessons = new ArrayList<>();

            JSONObject object = task.result.data.optJSONObject("ent");
            JSONArray jsonArray = object.optJSONArray("lessons");
            JSONObject cinfo = object.optJSONObject("cinfo");
            CourseClass cls = null;
            if (null != cinfo) {
                cls = new CourseClass().parse(cinfo);
            }

            if (null != jsonArray &&
                    jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject lessonObj = jsonArray.optJSONObject(i);
                    if (null != lessonObj) {
                        Lesson lesson = Lesson.fromJson(lessonObj);
                        lessons.add(lesson);
                    }
                }
            }

            if (null != listener) {
                listener.onCreated(cls, lessons);
            }
        } else {
            if (null != listener) {
                listener.onFailed(result.errorMessage());
            }
        }
    }


    static private void onDeleteCourseClassResult(OnDeleteCourseClass listener,
                                                  HttpTask task) {

        HttpEngine.Result result = task.result;
        if (result.success) {
            if (null != listener) {
                listener.onSuccess();
            }
        } else {
            if (null != listener) {
                listener.onFailed(result.errorMessage());
            }
        }
    }


    /**
     * context is cast to Activity for the dialog, so it must be one. dayMore fills the message
     * format argument. The confirm callback hands its left flag to onExtendConfirmed.
     */
    public static void showExtendCourseDialog(Context context, long sectionId,
                                              int dayMore, OnExtendCourseValidity validity) {
        SDAlertDlg dlg = SDAlertDlg.showDlg(
                context.getString(R.string.course_extend_title),
                context.getString(R.string.course_extend_message, dayMore),
                (Activity) context,
                left -> onExtendConfirmed(context, sectionId, validity, left)
        );

        // Colours and confirm text are applied only when showDlg returns a dialog.
        if (null != dlg) {
            dlg.setConfirmTextColor(R.color.course_accent).setCancelTextColor(R.color.course_dialog_negative).setConfirmText(context.getString(R.string.course_extend_confirm));
        }

    }

    private static void onExtendConfirmed(Context context, long sectionId, OnExtendCourseValidity validity,
                                          boolean left) {
        // Only a true left flag starts the extend request; otherwise nothing happens.
        if (left) {
            extendCourse(context, sectionId, validity);
        }
    }

    private static void extendCourse(Context context, long sectionId,
                                     OnExtendCourseValidity validity) {
        // Sends only the section id. The Context is carried into the result handler because that
        // handler may show a dialog.
        JSONObject object = new JSONObject();
        try {
            object.put("sid", sectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/ugc/curriculum/extend")
                .setParams(object)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(httpTask -> onExtendCourseResult(validity, context, httpTask))
                .execute();
    }

    /**
     * Has three outcomes. Success parses ent.info into a CoursePurchase and calls onExtended only
     * when both the callback and info exist. Error code 4 shows an alert whose confirm opens the
     * recharge page, and the callback is not called. Any other error goes to onFailed.
     */
    private static void onExtendCourseResult(OnExtendCourseValidity callback,
                                             Context context,
                                             HttpTask httpTask) {
        HttpEngine.Result  result = httpTask.result;
        if (result.success) {
            JSONObject info = result.data.optJSONObject("ent").optJSONObject("info");
            if (null != callback && null != info) {
                callback.onExtended(new CoursePurchase().parse(info));
            }
        } else if (4 == result.errorCode) {
            SDAlertDlg.showAlert(result.errorMessage(),
                    (Activity) context,
                    CourseOperation::openRechargePage)
                    .setConfirmText(context.getString(R.string.course_go_recharge))
                    .setConfirmTextColor(R.color.course_accent);
        } else {
            if (null != callback) {
                callback.onFailed(result.errorMessage());
            }
        }
    }

    /**
     * Acts only on the confirm side. navigation() is called with no Activity, so the new-task flag
     * is needed to start the page; clear-top removes any activities above an existing instance of
     * the route in that task.
     */
    private static void openRechargePage(boolean left) {
        if (left) {
            ARouter.getInstance()
                    .build("/pay/recharge/activity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
        }
    }



    public interface OnSetLessonTime {
        void onFailed(String des);
        void onSuccess();
    }

    public interface OnFreeTrialApply {
        void onFailed(String des);
        void onSuccess();
    }

    public interface OnCheckOfficialCourseAppointment {
        void onChecked(boolean bCanAppointment, String tipCN, String tipEN);
        void onFailed(String des);
    }

    public interface OnGetCourseType {
        void onFailed(String des);
        void onSuccess(CourseType type);
    }

    public interface OnSetClassName {
        void onSuccess();
        void onFailed(String des);
    }

    public interface OnCreateCourseClass {
        void onCreated(CourseClass courseClass, ArrayList<Lesson> lessonList);
        void onFailed(String msg);
    }

    public interface OnDeleteCourseClass {
        void onSuccess();

        void onFailed(String msg);
    }

    public interface OnGetCourseCategory {
    }

    public interface OnGetTogetherInfo {
        void onSuccess(int restOfTicketsCn, boolean follow, long orgUid);

        void onFailed(String msg);
    }

    /**
     * onFailed is not called for error code 4; that case shows the recharge prompt instead.
     */
    public interface OnExtendCourseValidity {
        void onFailed(String msg);
        void onExtended(CoursePurchase purchase);
    }
}
