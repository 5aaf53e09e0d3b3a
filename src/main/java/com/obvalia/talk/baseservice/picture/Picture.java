package com.obvalia.talk.baseservice.picture;

import java.io.Serializable;

/**
 * A picture to show or pick: a remote one by url (cached tells whether the image loader already
 * holds its file), or a local one read from the media store (id, bucket, path, type, date).
 */
public class Picture implements Serializable {

    private String url;
    private boolean cached;
    private int id;
    private int bucketId;
    private String path;
    private String mimeType;
    private long dateAdded;
    private String coverPath;

    public Picture() {
    }

    public Picture(String url, boolean cached) {
        this.url = url;
        this.cached = cached;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCached() {
        return cached;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * A video's cover picture on the device; null for a picture or when the video has none.
     */
    public String getCoverPath() {
        return coverPath;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * True for the blank white board that the local picker hands back: a picture without an address.
     */
    public boolean isWhiteBoard() {
        return (url == null || url.isEmpty()) && (path == null || path.isEmpty());
    }
}
