package com.obvalia.padmain.bean;

/**
 * The free trial-lesson card of the pad home page; route opens the trial application, and an
 * empty route keeps the card off the list.
 */
public class FreeGetBean {

    private final String title;
    private final String route;

    public FreeGetBean(String title, String route) {
        this.title = title;
        this.route = route;
    }

    public String getTitle() {
        return title;
    }

    public String getRoute() {
        return route;
    }
}
