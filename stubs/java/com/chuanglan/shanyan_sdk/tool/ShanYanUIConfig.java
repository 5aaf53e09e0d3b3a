// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): the look of the authorisation page. The
// builder's setters keep the short names under which the app's code calls them; each records its values under
// that name in the built config. The page that would read them is not available in this build.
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

        public Builder J1(View view, boolean b1, boolean b2, ShanYanCustomInterface listener) {
            return set("J1", view, b1, b2, listener);
        }

        public Builder L1(int color1, int color2) {
            return set("L1", color1, color2);
        }

        public Builder M1(String name, String url) {
            return set("M1", name, url);
        }

        public Builder N1(String name, String url) {
            return set("N1", name, url);
        }

        public Builder O1(String name, String url) {
            return set("O1", name, url);
        }

        public Builder P1(boolean value) {
            return set("P1", value);
        }

        public Builder Q1(int v1, int v2, int v3, int v4) {
            return set("Q1", v1, v2, v3, v4);
        }

        public Builder R1(int v1, int v2) {
            return set("R1", v1, v2);
        }

        public Builder S1(Drawable drawable) {
            return set("S1", drawable);
        }

        public Builder T1(int value) {
            return set("T1", value);
        }

        public Builder U1(Drawable drawable) {
            return set("U1", drawable);
        }

        public Builder V1(int value) {
            return set("V1", value);
        }

        public Builder W1(String text) {
            return set("W1", text);
        }

        public Builder X1(int color) {
            return set("X1", color);
        }

        public Builder Y1(int value) {
            return set("Y1", value);
        }

        public Builder Z1(int value) {
            return set("Z1", value);
        }

        public Builder a2(int value) {
            return set("a2", value);
        }

        public Builder b2(Drawable drawable) {
            return set("b2", drawable);
        }

        public Builder c2(int value) {
            return set("c2", value);
        }

        public Builder d2(int value) {
            return set("d2", value);
        }

        public Builder e2(boolean value) {
            return set("e2", value);
        }

        public Builder f2(String text) {
            return set("f2", text);
        }

        public Builder g2(int value) {
            return set("g2", value);
        }

        public Builder h2(int value) {
            return set("h2", value);
        }

        public Builder i2(int value) {
            return set("i2", value);
        }

        public Builder j2(boolean value) {
            return set("j2", value);
        }

        public Builder k2(String s1, String s2, String s3, String s4, String s5) {
            return set("k2", s1, s2, s3, s4, s5);
        }

        public Builder l2(int value) {
            return set("l2", value);
        }

        public Builder m2(boolean value) {
            return set("m2", value);
        }

        public Builder n2(int value) {
            return set("n2", value);
        }

        public Builder o2(int color) {
            return set("o2", color);
        }

        public Builder p2(int value) {
            return set("p2", value);
        }

        public Builder q2(boolean value) {
            return set("q2", value);
        }

        public Builder r2(Drawable drawable) {
            return set("r2", drawable);
        }

        public Builder s2(int v1, int v2) {
            return set("s2", v1, v2);
        }
    }
}
