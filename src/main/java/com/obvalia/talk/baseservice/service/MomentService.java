/*
 * Declares a service, registered as an ARouter IProvider, that builds a moment list adapter over a
 * given BaseList with display flags and gives an XCQueryList for a moment id.
 */
package com.obvalia.talk.baseservice.service;

import android.content.Context;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.data.list.XCQueryList;
import cn.cydevex.ui.BaseListAdapter;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 动态
 */
public interface MomentService extends IProvider {

    /**
     * 创建动态列表适配器
     */
    BaseListAdapter createMomentAdapter(Context ctx, boolean isAll, BaseList queryList, boolean callReadCount,
                                        boolean showFromSourceName, boolean showCommentList);

    XCQueryList getMomentQueryList(long lFistMomentId);
}
