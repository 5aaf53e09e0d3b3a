/*
 * A chainable set of viewer options: every setter stores its value and returns this, so callers
 * can build the option in one expression and pass it on as Serializable. Each int starts at 0 and
 * each flag at false, except savable and showLoading, which start true.
 */
package com.obvalia.talk.baseservice.picture;

import java.io.Serializable;

/**
 * How the full-screen picture viewer opens: at which picture, whether pictures can be picked (up
 * to maxSelectCount) or deleted, full screen or not, and whether a picture may be saved.
 */
public class ShowBigPictureOption implements Serializable {

    private int index;
    private boolean selectable;
    private boolean previewMode;
    private int maxSelectCount;
    private boolean fullScreen;
    private boolean deletable;
    private boolean fromLocal;
    private boolean showConfirm;
    /**
     * Starts true, so saving stays allowed unless setSavable(false) is called.
     */
    private boolean savable = true;
    private boolean showLoading = true;
    private int mode;

    /**
     * Stores into index, which getIndex returns; the value is not checked against any range.
     */
    public ShowBigPictureOption setCurrentIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ShowBigPictureOption setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public ShowBigPictureOption setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        return this;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    /**
     * Any value is stored as given, including 0 or a negative one.
     */
    public ShowBigPictureOption setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        return this;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public ShowBigPictureOption setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public ShowBigPictureOption setDeletable(boolean deletable) {
        this.deletable = deletable;
        return this;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public ShowBigPictureOption setFromLocal(boolean fromLocal) {
        this.fromLocal = fromLocal;
        return this;
    }

    public boolean isFromLocal() {
        return fromLocal;
    }

    public ShowBigPictureOption setShowConfirm(boolean showConfirm) {
        this.showConfirm = showConfirm;
        return this;
    }

    public boolean isShowConfirm() {
        return showConfirm;
    }

    public ShowBigPictureOption setSavable(boolean savable) {
        this.savable = savable;
        return this;
    }

    public boolean isSavable() {
        return savable;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * Stored as given; this class gives no meaning to the number.
     */
    public ShowBigPictureOption setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getMode() {
        return mode;
    }
}
