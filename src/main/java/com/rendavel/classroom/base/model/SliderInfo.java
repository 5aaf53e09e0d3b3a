package com.rendavel.classroom.base.model;

/**
 * A drawing board (slider) the page places over the classroom: where it stands, whether it shows
 * and the page it loads.
 */
public class SliderInfo {
    public final long id;
    public int width;
    public int height;
    public int left;
    public int top;
    public boolean visible = true;
    public String url;

    public SliderInfo(long id) {
        this.id = id;
    }
}
