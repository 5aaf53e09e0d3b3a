/*
 * Requests one lesson's courseware with the course, class and lesson ids, tied to the context's
 * lifecycle owner, and reports through OnGetOfficialCourseWare. A failed request calls
 * onGetFailed. Any successful one calls onGetSuccess, even when the answer has no pages.
 */
package com.obvalia.course.operation;

import android.content.Context;

import com.obvalia.baselogic.whiteboard.model.InnerContent;
import com.obvalia.network.HttpEngine;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the courseware pages of one lesson of an official course.
 */
public class CourseWareOperation {

    public interface OnGetOfficialCourseWare {
        /**
         * hasCache tells whether the pages are also kept for offline use.
         */
        void onGetSuccess(ArrayList<InnerContent> contents, boolean hasCache);

        void onGetFailed(String msg);
    }

    /**
     * The private constructor leaves the static method as the only entry.
     */
    private CourseWareOperation() {
    }

    public static void getOfficialCourseWare(Context context, long courseId, long classId, long lessonId,
                                             final OnGetOfficialCourseWare listener) {
        new HttpTaskBuilder("/ugc/curriculum/courseware/get")
                .addParam("kid", courseId)
                .addParam("classid", classId)
                .addParam("lessonid", lessonId)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    if (!result.success) {
                        listener.onGetFailed(result.errorMessage());
                        return;
                    }
                    // With no data or no ent, the page list stays empty and hasCache is false.
                    JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
                    ArrayList<InnerContent> contents = new ArrayList<>();
                    JSONArray array = ent == null ? null : ent.optJSONArray("contents");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            // Entries that are not JSON objects are skipped, so the list can be
                            // shorter than the array.
                            if (item != null) {
                                contents.add(InnerContent.parse(item));
                            }
                        }
                    }
                    // hascache counts only when ent exists, and a missing flag reads as false.
                    listener.onGetSuccess(contents, ent != null && ent.optBoolean("hascache"));
                })
                .execute();
    }
}
