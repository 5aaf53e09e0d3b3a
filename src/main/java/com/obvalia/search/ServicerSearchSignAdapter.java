package com.obvalia.search;

import android.content.Context;

import cn.cydevex.data.list.BaseList;

import com.obvalia.talk.profile.profile.ServicerProfile;

/**
 * Rows of teachers found by their introduction; the rows are the same as those of the name search.
 */
public class ServicerSearchSignAdapter extends ServicerSearchNameAdapter {

    public ServicerSearchSignAdapter(Context context, BaseList<? extends ServicerProfile> list) {
        super(context, list);
    }
}
