package com.rendavel.chat.group.model;

import cn.weldalor.im.base.Group;

import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONObject;

/**
 * A paged list of groups read from the given backend path, each item a group's info object.
 */
public class GroupQueryList extends QueryList<Group> {
    private final String url;

    public GroupQueryList(String url) {
        this.url = url;
    }

    @Override
    protected String getQueryUrlSuffix() {
        return url;
    }

    @Override
    protected Group parseItem(JSONObject data) {
        return new Group().parseInfo(data);
    }
}
