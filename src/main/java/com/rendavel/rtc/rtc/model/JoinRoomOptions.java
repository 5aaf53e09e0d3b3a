/*
 * Holds join parameters that Builder fills; the outer class has only getters. The builder edits a
 * private draft, and build copies that draft into a fresh object. autoSubscribe starts true and
 * has no setter, so it is true in every built object.
 */
package com.rendavel.rtc.rtc.model;

/**
 * What joinRoom needs: the room, the local user and its stream, the room key, whether only the
 * preview runs, and whether a refused audio focus is ignored.
 */
public class JoinRoomOptions {

    private long roomId;
    private long userId;
    private String streamId;
    private String roomKey;
    private boolean preview;
    private boolean ignoredFocus;
    private boolean autoSubscribe = true;

    private JoinRoomOptions() {
    }

    public long getRoomId() {
        return roomId;
    }

    public long getUserId() {
        return userId;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isIgnoredFocus() {
        return ignoredFocus;
    }

    public boolean isAutoSubscribe() {
        return autoSubscribe;
    }

    @Override
    public String toString() {
        // roomKey and autoSubscribe are not part of this text.
        return "JoinRoomOptions{roomId=" + roomId + ", userId=" + userId + ", streamId=" + streamId
                + ", preview=" + preview + ", ignoredFocus=" + ignoredFocus + "}";
    }

    /**
     * Each setter returns the builder for chaining; fields never set stay 0, null or false, apart
     * from autoSubscribe.
     */
    public static class Builder {
        private final JoinRoomOptions options = new JoinRoomOptions();

        public Builder setRoomId(long roomId) {
            options.roomId = roomId;
            return this;
        }

        public Builder setUserId(long userId) {
            options.userId = userId;
            return this;
        }

        public Builder setStreamId(String streamId) {
            options.streamId = streamId;
            return this;
        }

        public Builder setRoomKey(String roomKey) {
            options.roomKey = roomKey;
            return this;
        }

        public Builder setPreview(boolean preview) {
            options.preview = preview;
            return this;
        }

        public Builder setIgnoredFocus(boolean ignoredFocus) {
            options.ignoredFocus = ignoredFocus;
            return this;
        }

        public JoinRoomOptions build() {
            // Each build makes a new object, so later setter calls on the builder leave options
            // already built unchanged.
            JoinRoomOptions built = new JoinRoomOptions();
            built.roomId = options.roomId;
            built.userId = options.userId;
            built.streamId = options.streamId;
            built.roomKey = options.roomKey;
            built.preview = options.preview;
            built.ignoredFocus = options.ignoredFocus;
            built.autoSubscribe = options.autoSubscribe;
            return built;
        }
    }
}
