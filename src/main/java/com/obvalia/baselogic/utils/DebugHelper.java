/*
 * Lets testers switch the server environment that the app talks to. bindClickListener attaches a
 * tap handler to a view. After more than ten quick taps, or on the first tap when debug mode is
 * on, a sheet offers production (1), test (2) and lane (3). The choice is stored in preferences
 * under "key_current_env" and "key_current_lane_name". applyEnvironment reads both values back
 * into the URL and HTTP layers. Switching environment resets the dispatch center and restarts the
 * app at the registered route class after 3 seconds.
 */
package com.obvalia.baselogic.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.cydevex.offlinepackage.OfflinePkgManager;
import cn.cydevex.ui.widget.SDInputAlertDlg;
import cn.cydevex.ui.widget.XCEditSheet;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseAppHelper;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.hostswitcher.DispatchCenter;
import com.obvalia.talk.baseservice.query.ServerUrlUtil;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.SPUtil;

import java.util.ArrayList;

/**
 * 调试开关帮助类
 * 连续点击一个标签超过10次，出现切换环境的列表
 */
public class DebugHelper {

    /**
     * Static and volatile, so a change made on any thread is seen by every instance.
     */
    private static volatile boolean debugEnabled = false;
    private final Activity activity;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the helper must
     * be built on a thread that has one, such as the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * One shared Runnable instance, so removeCallbacks can cancel the reset that is already
     * pending.
     */
    private final Runnable resetTask = this::resetClickCount;

    private int clickCount = 0;

    /**
     * 开启或关闭调试模式
     */
    public static void setDebugMode(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * 创建调试帮助类
     *
     * @param activity 当前 Activity
     */
    public DebugHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 应用当前环境设置
     * 根据环境类型加载相应的配置
     */
    public static void applyEnvironment(Context context) {
        // 应用环境配置
        ServerUrlUtil.INSTANCE.setLane(getCurrentEnv(), getLaneName());
        HttpEngine.setTestEnv(getCurrentEnv() == 2);
    }

    /**
     * 获取环境名称
     *
     * @param env 环境类型
     * @return 环境名称
     */
    private String getEnvName(int env) {
        // Lane env appends the stored lane, e.g. lane "abc" gives "泳道环境(abc)"; with no lane, just
        // "泳道环境".
        if (env == 2) {
            return "测试环境";
        } else if (env == 1) {
            return "生产环境";
        } else if (env == 3) {
            String lane = getLaneName();
            return "泳道环境" + (TextUtils.isEmpty(lane) ? "" : "(" + lane + ")");
        } else {
            return "unknown";
        }
    }

    /**
     * 获取泳道名称
     */
    private static String getLaneName() {
        return SPUtil.getString("key_current_lane_name", "");
    }

    /**
     * 获取当前环境类型
     */
    private static int getCurrentEnv() {
        // 默认为生产环境
        return SPUtil.getInt("key_current_env", 1);
    }

    @SensorsDataInstrumented
    private void handleClick(View v) {
        if (debugEnabled) {
            showEnvSheet();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        clickCount++;
        if (clickCount > 10) {
            showEnvSheet();
        } else {
            v.removeCallbacks(resetTask);
            v.postDelayed(resetTask, 2000);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 切换环境
     *
     * @param env 目标环境
     */
    private void switchEnv(int env) {
        // Choosing the lane only asks for and stores a lane name; "key_current_env" keeps its
        // previous value.
        if (env == 3) {
            // 泳道环境，弹出输入框
            SDInputAlertDlg.show("请输入泳道名称", "", activity, this::applyLaneName);
            return;
        }
        String envName = getEnvName(env);
        RendavelToastUtils.INSTANCE.showShortToast("已经切换到" + envName + "环境, 即将重新启动");
        // The env is saved before the delayed restart, so the restarted process reads the new
        // value.
        saveEnv(env);
        DispatchCenter.reset();
        try {
            // The startup class is resolved by name. If it is not found, the trace is printed and
            // no restart happens, although the env is already saved.
            Class<?> clazz = Class.forName(BaseAppHelper.INSTANCE.getRegisterRoute());
            // 延迟3s后重启
            handler.postDelayed(() -> restartAfterEnvChange(clazz), 3000);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用泳道名称
     * 1. 保存泳道名称到本地
     * 2. 如果为空，清除泳道设置
     * 3. 满足条件时重启应用
     *
     */
    private void applyLaneName(boolean result, String lane) {
        // When result is false, nothing is stored; an empty lane is saved as empty, which clears
        // the setting.
        if (!result) {
            return;
        }
        if (TextUtils.isEmpty(lane)) {
            RendavelToastUtils.INSTANCE.showShortToast("已清除泳道设置");
        } else {
            RendavelToastUtils.INSTANCE.showShortToast("已设置泳道：" + lane);
        }
        saveLaneName(lane);
        // A restart is scheduled only while ServerUrlUtil reports a test setup; otherwise the new
        // lane just waits in preferences.
        if(!ServerUrlUtil.INSTANCE.isTest()){
            return;
        }
        try {
            Class<?> clazz = Class.forName(BaseAppHelper.INSTANCE.getRegisterRoute());
            // 延迟3s后重启
            handler.postDelayed(() -> restartAfterLaneChange(clazz), 3000);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 环境选择处理
     * 1. 切换环境
     * 2. 如果选择生产环境，清除离线包配置
     * 3. 如果选择测试环境，清除离线包配置
     *
     */
    private void onEnvSelected(int env) {
        // Offline packages are cleared for production and test but not for lane. Clearing runs
        // right after switchEnv, inside its 3-second delay before the restart.
        switchEnv(env);
        if (env == 1) {
            OfflinePkgManager.clearAll();
        } else if (env == 2) {
            OfflinePkgManager.clearAll();
        }
    }

    /**
     * 保存当前环境类型
     *
     * @param env 环境类型
     */
    private void saveEnv(int env) {
        SPUtil.putInt("key_current_env", env);
    }

    /**
     * 保存泳道名称
     *
     */
    private static void saveLaneName(String lane) {
        SPUtil.putString("key_current_lane_name", lane);
    }

    /**
     * 显示环境选择列表
     */
    private void showEnvSheet() {
        String currentEnvDesc = "当前环境: " + getEnvName(getCurrentEnv());
        ArrayList<XCEditSheet.Item> items = new ArrayList<>();
        // Each item's id is the env code that XCEditSheet hands back to onEnvSelected.
        items.add(new XCEditSheet.Item(1, getEnvName(1)));
        items.add(new XCEditSheet.Item(2, getEnvName(2)));
        items.add(new XCEditSheet.Item(3, getEnvName(3)));
        XCEditSheet.show(activity, currentEnvDesc, items, this::onEnvSelected);
    }

    private void restartAfterLaneChange(Class<?> startupClass) {
        // 重启应用
        AndroidPlatformUtil.restartApp(activity, startupClass, 1500);
    }

    /**
     * 在环境切换后重启应用
     *
     * @param startupClass 启动页类
     */
    private void restartAfterEnvChange(Class<?> startupClass) {
        // 重启应用
        AndroidPlatformUtil.restartApp(activity, startupClass, 1500);
    }

    /**
     * 获取环境信息的字符串描述
     *
     * @return 包含当前环境信息的描述
     */
    public String getEnvDescription() {
        // Production yields "", so callers can hide the label. Example: env 2 with no lane gives
        // "当前环境 : 测试环境".
        int envType = getCurrentEnv();
        String envName = getEnvName(envType);
        String laneName = getLaneName();
        if (envType == 1) {
            return "";
        } else {
            return "当前环境 : " + envName + (!TextUtils.isEmpty(laneName) ? "(泳道-" + laneName + " )" : "");
        }
    }

    private void resetClickCount() {
        clickCount = 0;
    }

    /** 绑定点击事件 */
    public void bindClickListener(View target) {
        // Replaces any click listener the view already had.
        target.setOnClickListener(this::handleClick);
    }
}
