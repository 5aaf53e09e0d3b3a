// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): the look of the authorisation page. Each
// of the builder's setters records its values under its name in the built config. The page that would read them is
// not available in this build. P1, i2, j2, m2 and q2 keep the short names under which the app's code calls them:
// for each, the SDK has several setters of the same type that it could be.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ShanYanUIConfig {

    private final Map<String, Object[]> values;

    private ShanYanUIConfig(Map<String, Object[]> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public static final class Builder {
        private final Map<String, Object[]> values = new HashMap<>();

        private Builder set(String name, Object... args) {
            values.put(name, args);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(values);
        }

        public Builder addCustomView(View view, boolean b1, boolean b2, ShanYanCustomInterface listener) {
            return set("addCustomView", view, b1, b2, listener);
        }

        public Builder setAppPrivacyColor(int color1, int color2) {
            return set("setAppPrivacyColor", color1, color2);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return set("setAppPrivacyOne", name, url);
        }

        public Builder setAppPrivacyThree(String name, String url) {
            return set("setAppPrivacyThree", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return set("setAppPrivacyTwo", name, url);
        }

        public Builder P1(boolean value) {
            return set("P1", value);
        }

        public Builder setCheckBoxMargin(int v1, int v2, int v3, int v4) {
            return set("setCheckBoxMargin", v1, v2, v3, v4);
        }

        public Builder setCheckBoxWH(int v1, int v2) {
            return set("setCheckBoxWH", v1, v2);
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return set("setCheckedImgPath", drawable);
        }

        public Builder setLogBtnHeight(int value) {
            return set("setLogBtnHeight", value);
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return set("setLogBtnImgPath", drawable);
        }

        public Builder setLogBtnOffsetY(int value) {
            return set("setLogBtnOffsetY", value);
        }

        public Builder setLogBtnText(String text) {
            return set("setLogBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return set("setLogBtnTextColor", color);
        }

        public Builder setLogBtnTextSize(int value) {
            return set("setLogBtnTextSize", value);
        }

        public Builder setLogBtnWidth(int value) {
            return set("setLogBtnWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return set("setLogoHeight", value);
        }

        public Builder setLogoImgPath(Drawable drawable) {
            return set("setLogoImgPath", drawable);
        }

        public Builder setLogoOffsetY(int value) {
            return set("setLogoOffsetY", value);
        }

        public Builder setLogoWidth(int value) {
            return set("setLogoWidth", value);
        }

        public Builder setNavReturnImgHidden(boolean value) {
            return set("setNavReturnImgHidden", value);
        }

        public Builder setNavText(String text) {
            return set("setNavText", text);
        }

        public Builder setNumFieldOffsetY(int value) {
            return set("setNumFieldOffsetY", value);
        }

        public Builder setNumberSize(int value) {
            return set("setNumberSize", value);
        }

        public Builder i2(int value) {
            return set("i2", value);
        }

        public Builder j2(boolean value) {
            return set("j2", value);
        }

        public Builder setPrivacyText(String s1, String s2, String s3, String s4, String s5) {
            return set("setPrivacyText", s1, s2, s3, s4, s5);
        }

        public Builder setPrivacyTextSize(int value) {
            return set("setPrivacyTextSize", value);
        }

        public Builder m2(boolean value) {
            return set("m2", value);
        }

        public Builder setSloganOffsetY(int value) {
            return set("setSloganOffsetY", value);
        }

        public Builder setSloganTextColor(int color) {
            return set("setSloganTextColor", color);
        }

        public Builder setSloganTextSize(int value) {
            return set("setSloganTextSize", value);
        }

        public Builder q2(boolean value) {
            return set("q2", value);
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return set("setUncheckedImgPath", drawable);
        }

        public Builder setcheckBoxOffsetXY(int v1, int v2) {
            return set("setcheckBoxOffsetXY", v1, v2);
        }
    }
}
