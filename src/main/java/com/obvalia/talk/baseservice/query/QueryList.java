package com.obvalia.talk.baseservice.query;

import androidx.lifecycle.LifecycleOwner;

import cn.cydevex.data.list.XCQueryList;

import com.obvalia.network.HttpEngine;

import org.json.JSONObject;

/**
 * A paged list read from the app's backend: subclasses name the path (getQueryUrlSuffix), add
 * their fields to the body and parse each item. The engine adds the common fields to every body.
 */
public abstract class QueryList<T> extends XCQueryList<T> {

    private LifecycleOwner lifeCycleOwner;

    /**
     * The list's requests are cancelled when owner is destroyed.
     */
    public void setLifeCycleOwner(LifecycleOwner owner) {
        lifeCycleOwner = owner;
    }

    @Override
    protected void doQuery() {
        super.doQuery();
        if (mQueryTask != null) {
            mQueryTask.setOwner(lifeCycleOwner);
        }
    }

    protected abstract String getQueryUrlSuffix();

    @Override
    protected String getQueryUrl() {
        return getQueryUrlSuffix();
    }

    @Override
    protected HttpEngine getHttpEngine() {
        return HttpEngine.getInstance();
    }

    @Override
    protected void fillXCHeaderInfo(JSONObject header) {
    }

    @Override
    protected boolean alreadyContainsItem(T item) {
        return mItems.contains(item);
    }

    @Override
    protected void handleQueryErrorResult(String errReason) {
    }
}
