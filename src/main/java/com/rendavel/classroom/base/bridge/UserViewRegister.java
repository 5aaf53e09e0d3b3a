/*
 * Lets web pages drive native user views and a slider through an IWebBridge under the "classroom"
 * namespace. registerHandlers binds each action name to a handler that reads a uid or id and
 * options from the Param. The handler then calls the UserViewCallback or SliderCallback set
 * beforehand and replies with success, or with a "callback invalid" failure of code -1 when that
 * callback is absent. The two subscription actions, onUserViewEvent and onSliderClick, only store
 * the page's callback, which the public notify methods later fire for drags, clicks and slider
 * clicks. release clears all four references, after which the actions fail and notifications are
 * dropped.
 */
package com.rendavel.classroom.base.bridge;

import cn.cydevex.web.IWebBridge;

import com.rendavel.classroom.base.model.SliderInfo;
import com.rendavel.classroom.base.model.UserViewStyle;
import com.obvalia.log.Param;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.ContextUtil;

import java.math.BigDecimal;

import org.json.JSONObject;

public class UserViewRegister {

    /**
     * Native side of the user-view actions. Every method returns nothing, so the handlers reply
     * with success as soon as the call returns.
     */
    public interface UserViewCallback {

        void showPosterView(long userId, boolean visible);

        void showVideoView(long userId, boolean visible);

        void showInfoView(long userId, boolean visible);

        void showUserView(long userId, boolean visible);

        /**
         * Receives the x and y read from the "position" object, or 0 and 0 when that object is
         * absent.
         */
        void moveUserView(long userId, double x, double y);

        /**
         * 设置用户窗口的样式
         * @param userId 用户id
         * @param style 用户窗口的样式
         */
        void applyUserViewStyle(long userId, UserViewStyle style);

        /***
         * 设置拖拽状态
         * @param userId 用户id
         * @param start  true开启拖拽
         */
        void setDragging(long userId, boolean start);

        /**
         * 设置能否拖拽状态
         * @param userId 用户id
         * @param enable 能否拖拽状态
         */
        void setDragEnabled(long userId, boolean enable);


        /**
         * 设置拖拽状态
         * @param userId 用户id
         * @param isSquare  是否为正方形
         */
        void setDragViewSquare(long userId, boolean isSquare);


        /**
         * 设置cartoon
         * @param userId 用户id
         */
        void showCartoon(long userId, String webpUrl, double gifScale);

        /**
         * 通知用户销毁
         * @param userId 用户id
         */
        void destroyUserView(long userId);

        /**
         * 设置用户窗口的frame
         * @param userId 用户id
         * @param frame jsonObject的空间位置
         */
        void setUserViewFrame(long userId, JSONObject frame);
    }

    /**
     * Native side of the slider actions, addressed by the page's "id" key rather than "uid".
     */
    public interface SliderCallback {
        /**
         * 设置画板的位置
         * @param uId js对应的id
         * @param sliderInfo slider的信息
         */
        void updateSlider(long uId, SliderInfo sliderInfo);

        /**
         * 控制画板的可见性
         * @param uId js对应的id
         * @param visible 是否可见
         */
        void showSlider(long uId, boolean visible);
    }

    /**
     * Set through setUserViewCallback; while it is null every user-view action fails with code -1.
     */
    private UserViewCallback userViewCallback;
    /**
     * Page callback from onUserViewEvent. Drag and click events share it and are told apart by
     * their keys, "userViewPosition" or "click".
     */
    private IWebBridge.Callback userViewEventCallback;

    private SliderCallback sliderCallback;
    /**
     * Page callback from onSliderClick, fired by notifySliderClick; a newer subscription replaces
     * it.
     */
    private IWebBridge.Callback sliderClickCallback;

    public static UserViewRegister newInstance() {
        return new UserViewRegister();
    }

    public void setSliderCallback(SliderCallback sliderCallback) {
        this.sliderCallback = sliderCallback;
    }

    public void setUserViewCallback(UserViewCallback userViewCallback) {
        this.userViewCallback = userViewCallback;
    }

    /**
     * The four visibility actions share one shape: read "uid" and the "show" flag, call the
     * matching show method, then reply with success.
     */
    private boolean setPosterVisible(Param param, IWebBridge.Callback callback) {
        if (userViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            long uid = param.getLong("uid");
            boolean visible = param.getBoolean("show");
            userViewCallback.showPosterView(uid, visible);

            callback.onSuccess(null);
        }
        return true;
    }

    private boolean setVideoVisible(Param param, IWebBridge.Callback callback) {
        if (userViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            long uid = param.getLong("uid");
            boolean visible = param.getBoolean("show");
            userViewCallback.showVideoView(uid, visible);

            callback.onSuccess(null);
        }
        return true;
    }

    private boolean setInfoVisible(Param param, IWebBridge.Callback callback) {
        if (userViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            long uid = param.getLong("uid");
            boolean visible = param.getBoolean("show");
            userViewCallback.showInfoView(uid, visible);

            callback.onSuccess(null);
        }
        return true;
    }

    private boolean setUserViewVisible(Param param, IWebBridge.Callback callback) {
        if (userViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            long uid = param.getLong("uid");
            boolean visible = param.getBoolean("show");
            userViewCallback.showUserView(uid, visible);

            callback.onSuccess(null);
        }
        return true;
    }

    /**
     * With no "position" object the view moves to (0, 0). If the object exists but lacks x or y,
     * org.json's optDouble yields NaN for that axis, and the NaN is passed on unchanged.
     */
    private boolean setUserViewPosition(Param param, IWebBridge.Callback callback) {
        if (userViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            long uid = param.getLong("uid");
            JSONObject jsonObject = param.toJSONObject().optJSONObject("position");
            double x = 0.0d;
            double y = 0.0d;
            if (jsonObject != null) {
                x = jsonObject.optDouble("x");
                y = jsonObject.optDouble("y");
            }

            userViewCallback.moveUserView(uid, x, y);
            callback.onSuccess(null);
        }
        return true;
    }

    private boolean onUserViewEvent(Param param, IWebBridge.Callback callback) {
        userViewEventCallback = callback;
        return true;
    }

    /**
     * Calls setDragEnabled, while enableUserViewDrag below calls setDragging. Both read the same
     * "enable" key, so the action name alone picks the target.
     */
    private boolean setEnableDragUserView(Param param, IWebBridge.Callback callback) {
        if (userViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            long uid = param.getLong("uid");
            boolean enable = param.getBoolean("enable");
            userViewCallback.setDragEnabled(uid, enable);

            callback.onSuccess(null);
        }
        return true;
    }

    private boolean enableUserViewDrag(Param param, IWebBridge.Callback callback) {
        if (userViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            long uid = param.getLong("uid");
            boolean enable = param.getBoolean("enable");
            userViewCallback.setDragging(uid, enable);

            callback.onSuccess(null);
        }
        return true;
    }


    private boolean setUserViewStyle(Param param, IWebBridge.Callback callback) {
        if (userViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            long uid = param.getLong("uid");
            // When none of the three style keys is present, the request succeeds without calling
            // applyUserViewStyle.
            if (null == param.opt("borderColor") &&
                    null == param.opt("borderWidth") &&
                    null == param.opt("cornerRadius")) {
                callback.onSuccess(null);
                return true;
            }

            int borderColor = param.optInt("borderColor", 0x2C9EEC);
            // Forces the alpha byte to 0xFF: the default 0x2C9EEC becomes 0xFF2C9EEC, and a
            // supplied 0x80112233 becomes 0xFF112233.
            borderColor = borderColor | (0xFF << 24);

            // The defaults are 2dp, converted to pixels at the current density, and 9dp, which the
            // user view converts. Supplied values are passed through without conversion.
            int borderWidth = param.optInt("borderWidth", AndroidPlatformUtil.dpToPx(2f, ContextUtil.getContext()));
            int cornerRadius = param.optInt("cornerRadius", 9);

            userViewCallback.applyUserViewStyle(uid, new UserViewStyle(borderColor, borderWidth, cornerRadius));

            callback.onSuccess(null);
        }
        return true;
    }


    private boolean setDragUserViewType(Param param, IWebBridge.Callback callback) {
        if (userViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            // A missing uid becomes -1 here rather than failing, and isSquare defaults to false.
            long uid = param.optLong("uid", -1L);
            boolean isSquare = param.optBoolean("isSquare", false);
            userViewCallback.setDragViewSquare(uid, isSquare);
            callback.onSuccess(null);
        }
        return true;
    }

    private boolean setCartoon(Param param, IWebBridge.Callback callback) {
        if (userViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            // uid defaults to -1 and the url is read with getString. The scale defaults to 0.3
            // when it is absent or not a number.
            long uid = param.optLong("uid", -1L);
            String url = param.getString("url");
            double gifScale = param.toJSONObject().optDouble("scale", 0.3d);
            userViewCallback.showCartoon(uid, url, gifScale);

            callback.onSuccess(null);
        }
        return true;
    }

    // ============= 画板相关部分 ===========================================
    private boolean setSlider(Param param, IWebBridge.Callback callback) {
        // Builds a fresh SliderInfo on every call, so each update carries every field. visible
        // defaults to true, and when "location" is present any of its four missing sizes becomes
        // 0; without "location" the sizes stay as SliderInfo(uid) leaves them.
        if (sliderCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            long uid = param.getLong("id");
            String url = param.getString("url");
            boolean visible = param.optBoolean("visible", true);

            SliderInfo slider = new SliderInfo(uid);

            JSONObject jsonObject = param.toJSONObject().optJSONObject("location");
            if (jsonObject != null) {
                slider.width = jsonObject.optInt("width");
                slider.height = jsonObject.optInt("height");
                slider.left = jsonObject.optInt("left");
                slider.top = jsonObject.optInt("top");
            }

            slider.visible = visible;
            slider.url = url;

            sliderCallback.updateSlider(uid, slider);

            callback.onSuccess(null);
        }
        return true;
    }

    /**
     * Reads visible with getBoolean, so unlike setSlider there is no default of true.
     */
    private boolean setSliderVisible(Param param, IWebBridge.Callback callback) {
        if (sliderCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        } else {
            long uid = param.getLong("id");
            boolean visible = param.getBoolean("visible");

            sliderCallback.showSlider(uid, visible);
            callback.onSuccess(null);
        }
        return true;
    }

    private boolean onSliderClick(Param param, IWebBridge.Callback callback) {
        sliderClickCallback = callback;
        return true;
    }

    /**
     * new BigDecimal(float) works on the exact binary value of x before HALF_UP rounding to three
     * places. For example, 0.4567f gives 0.457, and 0.12f, stored as 0.11999999..., still gives
     * 0.12.
     */
    private double roundToThreeDecimals(float x) {
        BigDecimal b = new BigDecimal(x);
        return b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Reports drag positions as fractions clamped to 0..1 and rounded to three places: x 1.2 and y
     * 0.45678 become 1.0 and 0.457. A NaN passes the clamp and makes BigDecimal throw
     * NumberFormatException; the event is then dropped after the stack trace prints. Exceptions
     * from the page callback are caught the same way.
     */
    public void notifyDragPosition(long userId, float x, float y) {
        if (null != userViewEventCallback) {
            Param param = new Param();
            try {
                param.put("uid", userId);

                x = x < 0f ? 0f : (x > 1f ? 1f : x);
                y = y < 0f ? 0f : (y > 1f ? 1f : y);

                Param userView = new Param();
                userView.put("x", roundToThreeDecimals(x));
                userView.put("y", roundToThreeDecimals(y));

                param.put("userViewPosition", userView);
                userViewEventCallback.onSuccess(param);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Click events carry "click": true next to the uid, on the same callback as drags.
     */
    public void notifyUserViewClick(long userId) {
        if (null != userViewEventCallback) {
            Param param = new Param();
            param.put("uid", userId);
            param.put("click", true);

            userViewEventCallback.onSuccess(param);
        }
    }

    /**
     * Slider clicks are keyed by "id"; with no onSliderClick subscriber nothing is sent.
     */
    public void notifySliderClick(long id) {
        if (null != sliderClickCallback) {
            Param param = new Param();
            param.put("id", id);

            sliderClickCallback.onSuccess(param);
        }
    }

    /**
     * A null bridge registers nothing. Every handler returns true, including the inline
     * setUserViewFrame and destroyUserView handlers defined here.
     */
    public void registerHandlers(IWebBridge webBridge) {
        if (null == webBridge) {
            return;
        }
        webBridge.registerHandler("classroom", "setShowPosterView", (aParam, aCallback) -> {
            return setPosterVisible(aParam, aCallback);
        });
        webBridge.registerHandler("classroom", "setShowVideoView", (aParam, aCallback) -> {
            return setVideoVisible(aParam, aCallback);
        });
        webBridge.registerHandler("classroom", "setShowInfoView", (aParam, aCallback) -> {
            return setInfoVisible(aParam, aCallback);
        });
        webBridge.registerHandler("classroom", "setShowUserView", (aParam, aCallback) -> {
            return setUserViewVisible(aParam, aCallback);
        });
        webBridge.registerHandler("classroom", "setUserViewPosition", (aParam, aCallback) -> {
            return setUserViewPosition(aParam, aCallback);
        });
        webBridge.registerHandler("classroom", "onUserViewEvent", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {
                return onUserViewEvent(param, callback);
            }
        });
        webBridge.registerHandler("classroom", "setEnableDragUserView", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {
                return setEnableDragUserView(param, callback);
            }
        });
        webBridge.registerHandler("classroom", "enableUserViewDrag", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {
                return enableUserViewDrag(param, callback);
            }
        });
        webBridge.registerHandler("classroom", "setUserViewStyle", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {
                return setUserViewStyle(param, callback);
            }
        });
        webBridge.registerHandler("classroom", "setDragUserViewType", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {
                return setDragUserViewType(param, callback);
            }
        });
        webBridge.registerHandler("classroom", "setCartoon", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {

                return setCartoon(param, callback);
                
            }
        });
        webBridge.registerHandler("classroom", "setSlider", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {
                return setSlider(param, callback);
            }
        });
        webBridge.registerHandler("classroom", "setSliderVisible", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {
                return setSliderVisible(param, callback);
            }
        });
        webBridge.registerHandler("classroom", "onSliderClick", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {
                return onSliderClick(param, callback);
            }
        });

        webBridge.registerHandler("classroom", "setUserViewFrame", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {

                if (userViewCallback == null) {
                    callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                } else {

                    // The whole argument object, uid included, is passed as the frame rather than
                    // a nested field.
                    JSONObject jsonObject = param.toJSONObject();
                    long uid = param.getLong("uid");
                    userViewCallback.setUserViewFrame(uid, jsonObject);

                    callback.onSuccess(null);
                }
                return true;
            }
        });

        webBridge.registerHandler("classroom", "destroyUserView", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param param, IWebBridge.Callback callback) {

                // destroyUserView also fails with code -1 for a null param; the other classroom
                // actions check only their native callback.
                if (userViewCallback == null || param == null) {
                    callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                } else {

                    param.toJSONObject();
                    long uid = param.getLong("uid");
                    userViewCallback.destroyUserView(uid);
                    callback.onSuccess(null);
                }
                return true;
            }
        });
    }

    /**
     * After release the actions fail with code -1, and the notify methods send nothing until new
     * callbacks are set and the page subscribes again.
     */
    public void release() {
        userViewCallback = null;
        userViewEventCallback = null;
        sliderCallback = null;
        sliderClickCallback = null;
    }
}
