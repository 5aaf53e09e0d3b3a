package com.obvalia.padmain.bean;

import org.json.JSONObject;

/**
 * The maths course card of the pad home page: its image and the route it opens.
 */
public class MathBean {

    private String image;
    private String route;

    public MathBean parse(JSONObject json) {
        if (json != null) {
            image = json.optString("image");
            route = json.optString("route");
        }
        return this;
    }

    public String getImage() {
        return image;
    }

    public String getRoute() {
        return route;
    }
}
