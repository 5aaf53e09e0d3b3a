package com.obvalia.talk.baseservice.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obvalia.talk.baseservice.course.Channel;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONObject;

import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.ui.widget.queryview.view.BaseRecycleView;

/**
 * Course search lists and course pages for other modules, at route "/course/service/course".
 */
public interface CourseService extends IProvider {

    /**
     * The adapter and query list that search results fill, for the given recycler view.
     */
    Object[] createSearchList(Context context, BaseRecycleView recycleView, Channel channel, String analyseCourseName,
                              String analyseClassName);

    void updateSearchKeyword(BaseListAdapter2 adapter, String keyword);

    void handleSearchQueryResult(QueryList queryList, JSONObject jsonObject);

    void openCourseDetail(Context context, long refer, long groupId, long courseId, int courseType);

    default void openCourse(Context context, long refer, long groupId, long courseId, int courseType) {
        openCourseDetail(context, refer, groupId, courseId, courseType);
    }
}
