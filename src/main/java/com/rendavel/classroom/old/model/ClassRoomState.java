/*
 * Holds one snapshot of a classroom: per-user flags keyed by uid, paint colors, whiteboard version
 * and draw state, and the color palette. fromJson builds it from an "ent"/"ext" response. The
 * per-user getters answer 0 or false for unknown ids, and the per-user setters change the stored
 * UserState objects in place, doing nothing for unknown ids.
 */
package com.rendavel.classroom.old.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassRoomState {

    /**
     * Keyed by uid; a user counts as online only while present here.
     */
    private final Map<Long, UserState> mUserStates = new HashMap<>();
    /**
     * Maps uid to paint color from "usercolors". A later entry with the same uid overwrites an
     * earlier one.
     */
    private final HashMap<Long, Integer> mPaintColorMap = new HashMap<>();
    private final ArrayList<Integer> mPaintColorList = new ArrayList<>();
    private String mArName;
    private int mWhiteBoardVersion = 0;
    private String mWhiteBoardDrawState = "";
    private boolean bIsAllClosed;

    /**
     * Returns an empty state, not null, when "ent" or its "items" array is missing. In that case
     * whiteboard info, user colors, the audio flag, the ar name and the palette keep their
     * defaults even if present, because they are read only after items.
     */
    public static ClassRoomState fromJson(JSONObject jsonObject) {
        JSONObject ent = jsonObject.optJSONObject("ent");
        JSONObject ext = jsonObject.optJSONObject("ext");

        ClassRoomState state = new ClassRoomState();
        if (ent == null) {
            return state;
        }

        JSONArray items = ent.optJSONArray("items");
        if (items == null) {
            return state;
        }

        int itemCount = items.length();
        for (int i = 0; i < itemCount; i++) {
            JSONObject item = items.optJSONObject(i);
            UserState userState = new UserState();
            userState.roomId = item.optLong("roomid");
            userState.uid = item.optLong("uid");
            userState.showVideo = item.optBoolean("showvideo");
            userState.openVideo = item.optBoolean("video");
            userState.closeAudio = item.optBoolean("closeaudio");
            userState.isBackground = item.optBoolean("background");
            userState.starCount = item.optInt("starcn");
            userState.lateMinutes = item.optInt("latemins");
            userState.sumElapse = item.optLong("sumelapse");
            userState.closePaintBrush = item.optBoolean("closepaintbrush", false);
            userState.locationX = (float) item.optDouble("locx2", 0);
            userState.locationY = (float) item.optDouble("locy2", 0);
            // A repeated uid replaces the earlier entry.
            state.mUserStates.put(userState.uid, userState);
        }

        JSONObject whiteboardInfo = ent.optJSONObject("whiteboardinfo");
        if (whiteboardInfo != null) {
            state.mWhiteBoardVersion = whiteboardInfo.optInt("version");
            state.mWhiteBoardDrawState = whiteboardInfo.optString("drawstate");
        }

        JSONArray userColorArray = ent.optJSONArray("usercolors");
        if (userColorArray != null && userColorArray.length() > 0) {
            for (int i = 0; i < userColorArray.length(); i++) {
                JSONObject userColorObject = userColorArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (userColorObject != null) {
                    long uid = userColorObject.optLong("uid");
                    int paintColor = userColorObject.optInt("color");
                    state.mPaintColorMap.put(uid, paintColor);
                }
            }
        }

        state.bIsAllClosed = ent.optBoolean("closeaudio");
        state.mArName = ent.optString("ar");

        //解析颜色列表
        if (ext != null) {
            if (ext.has("colorlist")) {
                JSONArray colors = ext.optJSONArray("colorlist");
                for (int i = 0; i < colors.length(); i++) {
                    // Each palette value is read with optInt, so a non-numeric entry becomes 0.
                    int color = colors.optInt(i);
                    state.mPaintColorList.add(color);
                }
            }
        }

        return state;
    }

    /**
     * Starts at 0, so it returns 0 when there are no users or only non-positive counts. Example:
     * counts 2, 5 and 3 give 5.
     */
    public int getBiggestStarCount() {
        int biggest = 0;
        for (UserState state : mUserStates.values()) {
            if (state.starCount > biggest) {
                biggest = state.starCount;
            }
        }
        return biggest;
    }

    public int getLateMinutes(long userId) {
        UserState state = mUserStates.get(userId);
        return state != null ? state.lateMinutes : 0;
    }

    public int getPaintColor(long userId) {
        if (!mPaintColorMap.containsKey(userId)) {
            // Users without an entry in "usercolors" get this fixed color value.
            return 0xB6FF;
        }

        return mPaintColorMap.get(userId);
    }

    /**
     * Scans the values, but the map key is the uid, so this gives the same result as a lookup.
     * Returns 0 when the user is absent.
     */
    public int getStartCount(long userId) {
        for (UserState state : mUserStates.values()) {
            if (state.uid == userId) {
                return state.starCount;
            }
        }
        return 0;
    }

    public long getSumElapse(long userId) {
        UserState state = mUserStates.get(userId);
        return state != null ? state.sumElapse : 0;
    }

    public boolean isAudioClosed(long userId) {
        UserState state = mUserStates.get(userId);
        return state != null && state.closeAudio;
    }

    public boolean isBackground(long userId) {
        UserState state = mUserStates.get(userId);
        return state != null && state.isBackground;
    }

    public boolean isOpenVideo(long userId) {
        UserState state = mUserStates.get(userId);
        return state != null && state.openVideo;
    }

    public boolean isPenClosed(long userId) {
        UserState state = mUserStates.get(userId);
        return state != null && state.closePaintBrush;
    }

    public boolean isShowVideo(long userId) {
        UserState state = mUserStates.get(userId);
        return state != null && state.showVideo;
    }

    public void muteAudio(long userId, boolean closed) {
        UserState state = mUserStates.get(userId);
        if (state != null) {
            state.closeAudio = closed;
        }
    }

    /**
     * Records the room-wide flag and sets closeAudio for every listed user except exceptUserId,
     * whose state is left as is.
     */
    public void setAllClosed(boolean bClosed, long exceptUserId) {
        bIsAllClosed = bClosed;
        for (long key : mUserStates.keySet()) {
            if (key != exceptUserId) {
                mUserStates.get(key).closeAudio = bClosed;
            }
        }
    }

    public void setBackground(long userId, boolean bBackground) {
        UserState state = mUserStates.get(userId);
        if (state != null) {
            state.isBackground = bBackground;
        }
    }

    public void setFloatingLocate(long userId, float locateX, float locateY) {
        UserState state = mUserStates.get(userId);
        if (state != null) {
            state.locationX = locateX;
            state.locationY = locateY;
        }
    }

    public void setPaintBrush(long userId, boolean closed) {
        UserState state = mUserStates.get(userId);
        if (state != null) {
            state.closePaintBrush = closed;
        }
    }

    /**
     * Makes user the only one with showVideo true. If user is not listed, every user ends up
     * false.
     */
    public void showVideo(long user) {
        for (long key : mUserStates.keySet()) {
            UserState state = mUserStates.get(key);
            state.showVideo = (key == user);
        }
    }

    public String getArName() {
        return mArName;
    }

    /**
     * This and getUserColors return the internal collections themselves, so caller changes alter
     * this state.
     */
    public ArrayList<Integer> getPaintColorList() {
        return mPaintColorList;
    }

    public HashMap<Long, Integer> getUserColors() {
        return mPaintColorMap;
    }

    /**
     * A live view of the map's values.
     */
    public Collection<UserState> getUserStates() {
        return mUserStates.values();
    }

    public String getWhiteBoardDrawState() {
        return mWhiteBoardDrawState;
    }

    public int getWhiteBoardVersion() {
        return mWhiteBoardVersion;
    }

    public boolean isAllClosed() {
        return bIsAllClosed;
    }

    /**
     * Presence in the map is the only test; no flag is checked.
     */
    public boolean isUserOnLine(long userId) {
        UserState state = mUserStates.get(userId);
        return state != null;
    }

    public static class UserState {
        public long roomId;
        public long uid;
        public boolean showVideo;
        public boolean openVideo;
        public boolean closeAudio;
        public boolean closePaintBrush;
        public boolean isBackground;
        public int starCount;
        public int lateMinutes;
        public long sumElapse;
        public float locationX;
        public float locationY;
    }
}
