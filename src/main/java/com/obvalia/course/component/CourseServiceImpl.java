/*
 * Implements CourseService and is published to other modules through ARouter at
 * "/course/service/course". Callers can build a course search list and open course details without
 * touching this module's classes. createSearchList returns a list and adapter pair that callers
 * later pass back to updateSearchKeyword and handleSearchQueryResult. Those two methods act only
 * when the objects are this module's own LessonAdapter and CourseSearchList.
 */
package com.obvalia.course.component;

import android.content.Context;

import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.ui.widget.queryview.view.BaseRecycleView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvalia.course.base.Course;
import com.obvalia.course.create.LessonAdapter;
import com.obvalia.course.detail.CourseDetailOption;
import com.obvalia.course.detail.single.oridinary.CourseDetailActivity;
import com.obvalia.course.list.CourseSearchList;
import com.obvalia.talk.baseservice.course.Channel;
import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.talk.baseservice.service.CourseService;

import org.json.JSONObject;

@Route(path = "/course/service/course", name = "课程Module对外提供的接口")
public class CourseServiceImpl implements CourseService {

    @Override
    public void init(Context context) {

    }

    /**
     * Returns a two-element array with the list first and the adapter second. The adapter is built
     * with Channel.kSearch whatever channel is passed in, and it is attached to recycleView before
     * the method returns.
     */
    @Override
    public Object[] createSearchList(Context context, BaseRecycleView recycleView, Channel channel, String analyseCourseName, String analyseClassName) {
        CourseSearchList list = new CourseSearchList();
        LessonAdapter adapter = new LessonAdapter(context, list, Channel.kSearch);
        adapter.setSearchMode();
        adapter.setAnalyseInfo(analyseCourseName, analyseClassName);
        recycleView.setAdapter(adapter);
        return new Object[]{list, adapter};
    }

    @Override
    public void updateSearchKeyword(BaseListAdapter2 adapter, String keyword) {
        // instanceof is false for null, so a null adapter or another module's adapter is silently
        // ignored.
        if (adapter != null && adapter instanceof LessonAdapter) {
            ((LessonAdapter) adapter).setSearchKeyword(keyword);
        }
    }

    @Override
    public void handleSearchQueryResult(QueryList queryList, JSONObject jsonObject) {
        // Results go only to a CourseSearchList; any other QueryList, or null, makes this a no-op.
        if (queryList != null && queryList instanceof CourseSearchList) {
            ((CourseSearchList) queryList).handleOutSideQueryResult(jsonObject);
        }
    }

    @Override
    public void openCourseDetail(Context context, long refer, long groupId, long courseId, int courseType) {
        // Course details opened through this service are always tagged with the course-share
        // channel, together with the caller's refer and groupId.
        final CourseDetailOption option = new CourseDetailOption();
        option.channel = Channel.kCourseShare;
        option.refer = refer;
        option.groupId = groupId;
        CourseDetailActivity.open(context, new Course(courseId, courseType), option);
    }
}
