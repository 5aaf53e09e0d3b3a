/*
 * Exposes native media playback to web pages through an IWebBridge. registerHandlers binds each
 * "player" action name to a private handler. That handler reads its arguments from the Param,
 * forwards them to the OnPlayerCallback installed with setPlayerCallback, and answers the page's
 * callback. Action handlers fail with a "callback invalid" error of code -1 when no player
 * callback is set or the Param is null; otherwise most of them map a zero result to success and
 * any other result to a failure carrying that code. The onStateChange, onPositionChange and
 * onError subscriptions only store the page's callback, which the public notify methods later fire
 * for native events. A preload reply is deferred in a map until notifyStateChanged reports state 5
 * for that player, and release drops every stored reference.
 */
package com.rendavel.classroom.base.bridge;

import android.text.TextUtils;

import cn.cydevex.web.IWebBridge;

import com.rendavel.classroom.base.model.MediaPlayerInfo;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;

import java.util.HashMap;

public class MediaPlayerRegister {

    /**
     * Native player operations the handlers delegate to. The handlers treat an int result of 0 as
     * success and pass any other value to the page as the error code, while getPlayerPosition and
     * getDuration use -1 to mean the player or file was not found.
     */
    public interface OnPlayerCallback {
        /**
         * 创建播放器
         * @param mediaPlayerInfo 播放器
         */
        int createPlayer(MediaPlayerInfo mediaPlayerInfo);

        /**
         * 直接播放播放器文件
         * @param mediaPlayerId 播放器ID
         */
        int playDirect(long mediaPlayerId, boolean aLiveRoomPlayBgm);

        /**
         * 播放器开始播放
         * @param mediaPlayerId 播放器ID
         * @param aUrl 播放url
         * @param aStartTime 播放的起始时间
         */
        int startPlayback(long mediaPlayerId, String aUrl, int aStartTime, boolean aLiveRoomPlayBgm);
        /**
         * A 0 return does not answer the page. The page's reply waits until notifyStateChanged is
         * called with state 5 for this id.
         */
        int preloadPlayer(long mediaPlayerId, String aUrl, int aStartTime);

        /**
         * 设置音量
         * @param mediaPlayerId 播放器ID
         * @param aVolume 音量
         */
        int setPlayerVolume(long mediaPlayerId, int aVolume);

        /**
         * 设置播放速度
         * @param mediaPlayerId 播放器ID
         * @param aRate 播放速度
         */
        int setPlayRate(long mediaPlayerId, float aRate);

        /**
         * 暂停
         * @param mediaPlayerId 播放器ID
         */
        int pausePlayer(long mediaPlayerId);

        /**
         * 恢复播放
         * @param mediaPlayerId 播放器ID
         */
        int resumePlayer(long mediaPlayerId);

        /**
         * 取得播放状态
         * @param mediaPlayerId 播放器ID
         */
        int getPlayerState(long mediaPlayerId);

        /**
         * 取得播放进度
         * @param mediaPlayerId 播放器ID
         */
        int getPlayerPosition(long mediaPlayerId);

        /**
         * seek
         * @param mediaPlayerId 播放器ID
         * @param aPosition 要跳转到的位置
         */
        int seekPlayer(long mediaPlayerId, int aPosition);

        /**
         * 停止播放
         * @param mediaPlayerId 播放器ID
         */
        int stopPlayer(long mediaPlayerId);

        /**
         * 销毁播放器
         * @param mediaPlayerId 播放器ID
         */
        int destroyPlayer(long mediaPlayerId);

        /**
         * 获取音频时长
         */
        long getDuration(String url);
    }

    /**
     * Set through setPlayerCallback. While it is null every action handler fails with code -1, and
     * release sets it back to null.
     */
    private OnPlayerCallback playerCallback;
    /**
     * Page callbacks stored by the onPositionChange, onStateChange and onError subscriptions. Each
     * later native event calls onSuccess on the stored one, and a new subscription replaces the
     * old, so only the most recent page listener hears events.
     */
    private IWebBridge.Callback positionChangeCallback;
    private IWebBridge.Callback stateChangeCallback;
    private IWebBridge.Callback errorCallback;

    /**
     * Preload replies waiting for state 5, keyed by player id. A second preload for the same id
     * replaces the earlier callback in the map, so only the latest request is answered.
     */
    private HashMap<Long, IWebBridge.Callback> stateWaitCallbacks = new HashMap<>();

    /**
     * Builds MediaPlayerInfo from the whole argument object, so the player settings come straight
     * from the page's JSON. The tracking record is sent after the reply on both success and
     * failure, and takes its player id from that info rather than from a separate argument.
     */
    private boolean createPlayer(Param param, IWebBridge.Callback callback) {
        // This invalid-input path neither calls the player nor sends a tracking record, here and
        // in the handlers below.
        if (playerCallback == null || param == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            MediaPlayerInfo mediaPlayerInfo = new MediaPlayerInfo(param.toJSONObject());

            int result = playerCallback.createPlayer(mediaPlayerInfo);
            if (0 == result) {
                callback.onSuccess(null);
            } else {
                // A non-zero result such as 3 reaches the page as Error("player", "Can't find
                // player.", 3), whatever its cause.
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }

            Param trackParam = new Param();
            trackParam.put("action", "create");
            trackParam.put("playerId", mediaPlayerInfo.getPlayerId());
            trackParam.put("result", result);

            TKLog.reportCustomSimple("player", trackParam);
        }
        return true;
    }

    /**
     * Starts the player by id with only the "repeat" flag. The url is read solely for the tracking
     * record, which uses the same "play" action as play and carries no player id.
     */
    private boolean directPlay(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long mediaPlayerId = param.getLong("playerId");
            String url = param.getString("url");
            boolean aLiveRoomPlayBgm = param.getBoolean("repeat");
            int result = playerCallback.playDirect(mediaPlayerId, aLiveRoomPlayBgm);
            if (0 == result) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }

            Param trackParam = new Param();
            trackParam.put("action", "play");
            trackParam.put("url", url);
            trackParam.put("result", result);

            TKLog.reportCustomSimple("player", trackParam);
        }
        return true;
    }

    /**
     * Unlike the other actions, this one does not reply on success: the callback is parked in
     * stateWaitCallbacks and answered later by notifyStateChanged. A failed preload replies at
     * once, and neither outcome sends a tracking record.
     */
    private boolean preload(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null || param.toJSONObject() == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long mediaPlayerId = param.getLong("playerId");
            String url = param.getString("url");
            // A missing or non-numeric position becomes -1 through optInt's default; play reads
            // the position the same way.
            int position = param.toJSONObject().optInt("position", -1);
            int result = playerCallback.preloadPlayer(mediaPlayerId, url, position);
            if (0 == result) {
                if (stateWaitCallbacks == null) {
                    stateWaitCallbacks = new HashMap<>();
                }
                stateWaitCallbacks.put(mediaPlayerId, callback);
            } else {
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }
        }
        return true;
    }

    /**
     * Passes url, start position and the "repeat" flag to startPlayback and replies as soon as
     * that call returns, with success only for 0.
     */
    private boolean play(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null || param.toJSONObject() == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long mediaPlayerId = param.getLong("playerId");
            String url = param.getString("url");
            int position = param.toJSONObject().optInt("position", -1);
            boolean aLiveRoomPlayBgm = param.getBoolean("repeat");
            int result = playerCallback.startPlayback(mediaPlayerId, url, position, aLiveRoomPlayBgm);
            if (0 == result) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }

            Param trackParam = new Param();
            trackParam.put("action", "play");
            trackParam.put("url", url);
            trackParam.put("playerId", mediaPlayerId);
            trackParam.put("result", result);

            TKLog.reportCustomSimple("player", trackParam);
        }
        return true;
    }

    private boolean setPlayRate(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long playerId = param.getLong("playerId");
            // The rate defaults to "1" when absent and is parsed as text. Float.parseFloat throws
            // NumberFormatException for text that is not a number, such as "fast", so the page
            // must send a numeric value such as "1.5".
            String value = param.optString("rate", "1");
            float rate = Float.parseFloat(value);
            int result = playerCallback.setPlayRate(playerId, rate);
            if (0 == result) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }
        }
        return true;
    }

    /**
     * Pause, resume and stop share one shape: read playerId, delegate, reply by result, then
     * report the action, playerId and result.
     */
    private boolean pause(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long playerId = param.getLong("playerId");
            int result = playerCallback.pausePlayer(playerId);
            if (0 == result) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }

            Param trackParam = new Param();
            trackParam.put("action", "pause");
            trackParam.put("playerId", playerId);
            trackParam.put("result", result);

            TKLog.reportCustomSimple("player", trackParam);
        }
        return true;
    }


    private boolean resume(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long playerId = param.getLong("playerId");
            int result = playerCallback.resumePlayer(playerId);
            if (0 == result) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }

            Param trackParam = new Param();
            trackParam.put("action", "resume");
            trackParam.put("playerId", playerId);
            trackParam.put("result", result);

            TKLog.reportCustomSimple("player", trackParam);
        }
        return true;
    }

    /**
     * Replies with whatever state the player returns and has no failure case once the checks pass,
     * so the page must interpret the value itself. The tracking record nests the whole reply Param
     * under "result".
     */
    private boolean getState(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            int state = playerCallback.getPlayerState(param.getInt("playerId"));
            Param resultParam = new Param();
            resultParam.put("state", state);
            callback.onSuccess(resultParam);

            Param trackParam = new Param();
            trackParam.put("action", "getState");
            trackParam.put("playerId", param.getInt("playerId"));
            trackParam.put("result", resultParam);

            TKLog.reportCustomSimple("player", trackParam);
        }
        return true;
    }

    private boolean seek(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null || param.toJSONObject() == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long mediaPlayerId = param.getLong("playerId");
            // optInt without a default yields 0 when position is missing, so a request with no
            // position seeks to 0, unlike play and preload, which default to -1.
            int position = param.toJSONObject().optInt("position");
            int result = playerCallback.seekPlayer(mediaPlayerId, position);
            if (0 == result) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }

            Param trackParam = new Param();
            trackParam.put("action", "seek");
            trackParam.put("playerId", mediaPlayerId);
            trackParam.put("result", result);

            TKLog.reportCustomSimple("player", trackParam);
        }
        return true;
    }

    private boolean stop(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long playerId = param.getLong("playerId");
            int result = playerCallback.stopPlayer(playerId);
            if (0 == result) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }

            Param trackParam = new Param();
            trackParam.put("action", "stop");
            trackParam.put("playerId", playerId);
            trackParam.put("result", result);

            TKLog.reportCustomSimple("player", trackParam);
        }
        return true;
    }

    /**
     * Sends no tracking record, unlike most other actions.
     */
    private boolean getPosition(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long playerId = param.getLong("playerId");
            int result = playerCallback.getPlayerPosition(playerId);

            // -1 表示找不到播放器
            if (-1 == result) {
                // Only -1 counts as missing, and the failure code sent is 1. Any other value,
                // including another negative such as -2, is returned as the position.
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", 1));
            } else {
                Param resultParam = new Param();
                resultParam.put("position", result);

                callback.onSuccess(resultParam);
            }

        }
        return true;
    }

    private boolean setVolume(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long playerId = param.getLong("playerId");
            // Volume defaults to 100 when absent, and a negative value is also replaced by 100:
            // for example -5 becomes 100, while a value above 100 such as 150 passes through
            // unchanged.
            int volume = param.optInt("volume", 100);
            if (volume < 0) {
                volume = 100;
            }
            int result = playerCallback.setPlayerVolume(playerId, volume);
            if (0 == result) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }

            Param trackParam = new Param();
            trackParam.put("action", "setVolume");
            trackParam.put("volume", volume);
            trackParam.put("playerId", playerId);
            trackParam.put("result", result);

            TKLog.reportCustomSimple("player", trackParam);
        }
        return true;
    }

    /**
     * The tracking record for destroy carries only the action and result, not the player id.
     */
    private boolean destroy(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null) {
            callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
        } else {
            long playerId = param.getLong("playerId");
            int result = playerCallback.destroyPlayer(playerId);
            if (0 == result) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(new IWebBridge.Error("player", "Can't find player.", result));
            }

            Param trackParam = new Param();
            trackParam.put("action", "destroy");
            trackParam.put("result", result);

            TKLog.reportCustomSimple("player", trackParam);
        }
        return true;
    }

    /**
     * This is the only handler that tolerates a null callback, in which case it returns without
     * doing anything. An empty or absent url fails with code -1, a duration of -1 fails with code
     * 1, and any other value is sent under "duration".
     */
    private boolean getDuration(Param param, IWebBridge.Callback callback) {
        if (playerCallback == null || param == null || callback == null) {
            if (callback != null) {
                callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
            }
        } else {
            String url = param.optString("url", "");
            if (TextUtils.isEmpty(url)) {
                callback.onFailure(new IWebBridge.Error("player", "callback invalid", -1));
            } else {
                long result = playerCallback.getDuration(url);

                if (-1 == result) {
                    callback.onFailure(new IWebBridge.Error("player", "Can't find player.", 1));
                } else {
                    Param resultParam = new Param();
                    resultParam.put("duration", result);
                    callback.onSuccess(resultParam);
                }
            }
        }

        return true;
    }

    /**
     * Subscription handlers never reply at once. The callback is kept for the matching notify
     * method, and a later subscription overwrites it.
     */
    private boolean setPositionChangeCallback(Param param, IWebBridge.Callback callback) {
        positionChangeCallback = callback;
        return true;
    }

    private boolean setErrorCallback(Param param, IWebBridge.Callback callback) {
        errorCallback = callback;
        return true;
    }

    private boolean setStateChangeCallback(Param param, IWebBridge.Callback callback) {
        stateChangeCallback = callback;
        return true;
    }

    /**
     * Plain factory; the instance has no player callback until setPlayerCallback is called.
     */
    public static MediaPlayerRegister newInstance() {
        return new MediaPlayerRegister();
    }

    public void setPlayerCallback(OnPlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * Forwards a native position update to the page; with no onPositionChange subscriber the
     * update is dropped.
     */
    public void notifyPosition(long playerId, int position) {
        if (null != positionChangeCallback) {
            Param param = new Param();
            param.put("playerId", playerId);
            param.put("position", position);
            positionChangeCallback.onSuccess(param);
        }
    }

    /**
     * Errors reach the page through onSuccess of the onError subscription, with the message under
     * "error"; with no subscriber nothing is sent.
     */
    public void notifyError(long playerId, String error) {
        if (null != errorCallback) {
            Param param = new Param();
            param.put("playerId", playerId);
            param.put("error", error);
            errorCallback.onSuccess(param);
        }
    }

    /**
     * Order matters here. A waiting preload for this id is answered and removed first, then the
     * general state listener is told, and the tracking record is sent on every call, flagging
     * whether a listener existed.
     */
    public void notifyStateChanged(long playerId, int state) {
        // 状态为 5 时回调等待中的 preload 请求
        if (stateWaitCallbacks != null && state == 5) {
            // remove means each waiting preload is answered once; a later state 5 for the same id
            // finds nothing.
            IWebBridge.Callback callback = stateWaitCallbacks.remove(playerId);
            if (callback != null) {
                callback.onSuccess(null);
            }
        }

        if (null != stateChangeCallback) {
            Param param = new Param();
            param.put("playerId", playerId);
            param.put("state", state);
            stateChangeCallback.onSuccess(param);
        }

        Param trackParam = new Param();
        trackParam.put("action", "onStateChanged");
        trackParam.put("playerId", playerId);
        trackParam.put("state", state);
        trackParam.put("callbackValid", null != stateChangeCallback);

        TKLog.reportCustomSimple("player", trackParam);

    }

    /**
     * A null bridge leaves nothing registered. Every private handler returns true whatever the
     * outcome.
     */
    public void registerHandlers(IWebBridge webBridge) {
        if (null == webBridge) {
            return;
        }
        
        webBridge.registerHandler("player", "getState", (aParam, aCallback) -> {
            return getState(aParam, aCallback);
        });
        webBridge.registerHandler("player", "onStateChange", (aParam, aCallback) -> {
            return setStateChangeCallback(aParam, aCallback);
        });
        webBridge.registerHandler("player", "onPositionChange", (aParam, aCallback) -> {
            return setPositionChangeCallback(aParam, aCallback);
        });

        webBridge.registerHandler("player", "create", (aParam, aCallback) -> {
            return createPlayer(aParam, aCallback);
        });
        webBridge.registerHandler("player", "preload", (aParam, aCallback) -> {
            return preload(aParam, aCallback);
        });
        webBridge.registerHandler("player", "directPlay", (aParam, aCallback) -> {
            return directPlay(aParam, aCallback);
        });
        webBridge.registerHandler("player", "play", (aParam, aCallback) -> {
            return play(aParam, aCallback);
        });
        webBridge.registerHandler("player", "setPlayRate", (aParam, aCallback) -> {
            return setPlayRate(aParam, aCallback);
        });
        webBridge.registerHandler("player", "pause", (aParam, aCallback) -> {
            return pause(aParam, aCallback);
        });
        webBridge.registerHandler("player", "resume", (aParam, aCallback) -> {
            return resume(aParam, aCallback);
        });
        webBridge.registerHandler("player", "seek", (aParam, aCallback) -> {
            return seek(aParam, aCallback);
        });
        webBridge.registerHandler("player", "stop", (aParam, aCallback) -> {
            return stop(aParam, aCallback);
        });
        webBridge.registerHandler("player", "getPosition", (aParam, aCallback) -> {
            return getPosition(aParam, aCallback);
        });
        webBridge.registerHandler("player", "setVolume", (aParam, aCallback) -> {
            return setVolume(aParam, aCallback);
        });
        webBridge.registerHandler("player", "destroy", (aParam, aCallback) -> {
            return destroy(aParam, aCallback);
        });
        webBridge.registerHandler("player", "onError", (aParam, aCallback) -> {
            return setErrorCallback(aParam, aCallback);
        });
        webBridge.registerHandler("player", "getDuration", (aParam, aCallback) -> {
            return getDuration(aParam, aCallback);
        });
    }

    /**
     * After release, action handlers fail with code -1 and the notify methods send nothing to the
     * page, though notifyStateChanged still sends its tracking record. Preloads still waiting are
     * cleared without a reply.
     */
    public void release() {
        playerCallback = null;
        positionChangeCallback = null;
        stateChangeCallback = null;
        errorCallback = null;
        if (stateWaitCallbacks != null) {
            stateWaitCallbacks.clear();
        }
    }
}
