package com.obvalia.talk.baseservice.util;

import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONObject;

/**
 * A paged list of members read from the given path; each item is parsed as a MemberInfo.
 */
public class MemberInfoList extends QueryList<MemberInfo> {

    private final String queryUrlSuffix;

    public MemberInfoList(String queryUrlSuffix) {
        this.queryUrlSuffix = queryUrlSuffix;
    }

    @Override
    protected MemberInfo parseItem(JSONObject data) {
        return new MemberInfo().parse(data);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return queryUrlSuffix;
    }
}
