/*
 * Static entry point over StatisticsManager: init creates the config holder, initializes the
 * manager with a URL from ServerUrlUtil.buildApiUrl and the current configs, and registers a
 * listener that repeats that setup after each reload. The other methods forward to
 * StatisticsManager.getInstance(), with reportRoomId setting roomid as a common parameter.
 */
package com.rendavel.classroom.statistics;

import android.content.Context;

import com.obvalia.network.statistics.StatisticsManager;
import com.obvalia.talk.baseservice.query.ServerUrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂统计配置的加载与统计上报入口
 */

public class RendaVelStatistics {

    /**
     * 配置更新后会重新设置统计配置
     */
    public static void init(final Context context) {
        final RoomStatConfigData data = new RoomStatConfigData();
        StatisticsManager.init(context, ServerUrlUtil.INSTANCE.buildApiUrl(""), data.getConfigs());
        data.addUpdateListener(() -> RendaVelStatistics.sendConfig(data, context));
    }

    private static void sendConfig(RoomStatConfigData data, Context context) {
        // An empty reloaded list skips the setup, so the manager is not re-initialized with no
        // configs.
        if (!data.getConfigs().isEmpty()) {
            StatisticsManager.init(context, ServerUrlUtil.INSTANCE.buildApiUrl(""), data.getConfigs());
        }
    }

    public static void reportRoomId(long roomId){
        JSONObject statData = new JSONObject();
        try {
            statData.put("roomid", roomId);
        } catch (JSONException e) {
            // On failure the trace is printed and an object without roomid is still set.
            e.printStackTrace();
        }
        StatisticsManager.getInstance().setCommonParams(statData);
    }

    public static void reportEvent(int module, int function, JSONObject obj) {
        StatisticsManager.getInstance().report(module, function, obj);
    }

    public static void flushStatistics() {
        StatisticsManager.getInstance().flush();
    }

}
