package com.obvalia.course.detail;

import com.obvalia.talk.baseservice.course.Channel;

import java.io.Serializable;

/**
 * How a course detail page was reached: the channel it reports, and the sharer (refer) and group
 * buy (groupId) a shared link carries.
 */
public class CourseDetailOption implements Serializable {
    public Channel channel = Channel.kUnKnown;
    public long refer;
    public long groupId;
}
