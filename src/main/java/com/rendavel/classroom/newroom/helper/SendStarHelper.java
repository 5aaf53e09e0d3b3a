/*
 * Animates teacher-sent stars: for each entry of a JSON array it adds a star image at the centre
 * of a container and flies it to a user's view, then updates that view once the animation ends.
 * Both star methods share addStar, toContainer and StarEndListener, which convert window points
 * into the container's space and remove each star after it lands. A third method fills a level
 * list for one user and shows it over an overlay, saving the picked level through ClassRoom.
 */
package com.rendavel.classroom.newroom.helper;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cydevex.ui.ViewUtil;

import com.rendavel.classroom.R;
import com.rendavel.classroom.adapter.ClassCourseLevelAdapter;
import com.rendavel.classroom.base.utils.AnimationUtil;
import com.rendavel.classroom.base.utils.ViewUtils;
import com.rendavel.classroom.old.listeners.OnSetLevel;
import com.rendavel.classroom.old.manager.ClassRoom;
import com.rendavel.onlineclass.widgets.ClassRoomUserView;
import com.rendavel.onlineclass.widgets.PictureBookUserView;
import com.rendavel.rtc.callback.RtcCallback;
import com.obvalia.talk.baseservice.course.ClassCourseLevel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stars the teacher sends: a star picture flies from the middle of the classroom to each user's
 * window. Each item of the page's "infos" names the user ("uid") and may carry the new count
 * ("count").
 */
public class SendStarHelper {

    /**
     * Star edge in dp; addStar turns it into pixels with the screen density.
     */
    private static final int STAR_SIZE_DP = 60;

    /**
     * The callback is answered once every star has been started.
     */
    public static void sendStars(Map<Long, ClassRoomUserView> userViews, FrameLayout container, JSONArray infos,
                                 RtcCallback callback, int starViewId) {
        // When the views, container or infos are missing nothing flies, but the callback below is
        // still answered.
        if (userViews != null && container != null && infos != null) {
            for (int i = 0; i < infos.length(); i++) {
                JSONObject info = infos.optJSONObject(i);
                if (info == null) {
                    continue;
                }
                // optLong gives 0 for a missing uid, so such an entry is looked up under 0 and
                // skipped unless a view has that key.
                final ClassRoomUserView userView = userViews.get(info.optLong("uid"));
                if (userView == null) {
                    continue;
                }
                // -1 marks an entry without a count: the star still plays but the shown count
                // stays as it was.
                final int count = info.optInt("count", -1);
                final ImageView star = addStar(container);
                // Every star of this call gets the same view id.
                star.setId(starViewId);
                AnimationUtil.startFlyToPoint(container.getContext(), toContainer(container, userView.getStarPoint()), star,
                        new StarEndListener(star, () -> {
                            userView.playStarAnimation();
                            if (count >= 0) {
                                userView.setStarCount(count);
                            }
                        }));
            }
        }
        // Runs as soon as the loop has started the animations, before any star lands.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Picture book classroom: the stars fly to the middle of each user's window. The star pictures
     * are kept in imageViews until they land, so the room can clear them when it closes.
     */
    public static void showStarAnimation(Handler handler, Map<Long, PictureBookUserView> userViews, List<ImageView> imageViews,
                                         FrameLayout container, JSONArray infos, RtcCallback callback) {
        if (userViews != null && container != null && infos != null) {
            for (int i = 0; i < infos.length(); i++) {
                JSONObject info = infos.optJSONObject(i);
                // A null entry and an unknown uid are both skipped.
                final PictureBookUserView userView = info == null ? null : userViews.get(info.optLong("uid"));
                if (userView == null) {
                    continue;
                }
                final int count = info.optInt("count", -1);
                final ImageView star = addStar(container);
                if (imageViews != null) {
                    imageViews.add(star);
                }
                int[] location = new int[2];
                userView.getLocationInWindow(location);
                // Aims at the centre of the user view in window coordinates: a view at (100, 200)
                // sized 80 by 60 gives (140, 230); a container at (0, 50) then turns that into
                // (140, 180).
                Point end = new Point(location[0] + userView.getWidth() / 2, location[1] + userView.getHeight() / 2);
                AnimationUtil.startFlyToPoint(container.getContext(), toContainer(container, end), star,
                        new StarEndListener(star, () -> {
                            // The landed star leaves the list, so the room only has to clear stars
                            // still in flight.
                            if (imageViews != null) {
                                imageViews.remove(star);
                            }
                            if (count >= 0) {
                                userView.setStarCount(count);
                            }
                        }));
            }
        }
        if (callback != null) {
            // With a handler the callback is posted, so it runs after the current message rather
            // than inside this call.
            if (handler != null) {
                handler.post(() -> callback.onSuccess(null));
            } else {
                callback.onSuccess(null);
            }
        }
    }

    /**
     * The teacher starts setting a user's level (push 30002): the level list shows over the
     * classroom; picking a level saves it for the user and closes the list, as does a tap on the
     * overlay.
     */
    public static void showStarAnimation(Activity activity, Map<Long, ClassRoomUserView> userViews, View overlayView,
                                         ListView levelListView, long userId, ClassCourseLevel selectedLevel,
                                         ArrayList<ClassCourseLevel> levels) {
        // Returns without showing anything when a view, the level list or the levels are missing,
        // or when the user has no view in the room.
        if (activity == null || overlayView == null || levelListView == null || levels == null || levels.isEmpty()
                || userViews == null || !userViews.containsKey(userId)) {
            return;
        }
        levelListView.setAdapter(new ClassCourseLevelAdapter(activity, selectedLevel, levels, level -> {
            // The overlay is hidden as soon as a level is picked, before the save result comes
            // back; success and failure each end in a toast.
            ViewUtil.setVisible(false, overlayView);
            ClassRoom.setUserLevel(activity, userId, level, new OnSetLevel() {
                @Override
                public void onSetLevelSuccess() {
                    RendavelToastUtils.INSTANCE.showShortToastRes(R.string.classroom_set_level_success);
                }

                @Override
                public void onSetLevelFailed(String message) {
                    RendavelToastUtils.INSTANCE.showShortToast(message);
                }
            });
        }));
        // Tapping the overlay closes it without saving a level.
        overlayView.setOnClickListener(v -> ViewUtil.setVisible(false, overlayView));
        ViewUtil.setVisible(true, overlayView);
    }

    private static ImageView addStar(FrameLayout container) {
        ImageView star = new ImageView(container.getContext());
        star.setImageResource(R.drawable.classroom_star);
        // At density 2.0 the star is 120 by 120 pixels; centre gravity makes the container's
        // middle the starting point of every flight.
        int size = (int) (STAR_SIZE_DP * container.getResources().getDisplayMetrics().density);
        container.addView(star, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return star;
    }

    /**
     * The end point comes in window coordinates; the star moves inside the container.
     */
    private static Point toContainer(ViewGroup container, Point windowPoint) {
        int[] location = new int[2];
        container.getLocationInWindow(location);
        // Subtracts the container's own window offset so the point is measured from the
        // container's top-left corner.
        return new Point(windowPoint.x - location[0], windowPoint.y - location[1]);
    }

    private static class StarEndListener implements Animation.AnimationListener {
        private final View star;
        private final Runnable onLanded;

        StarEndListener(View star, Runnable onLanded) {
            this.star = star;
            this.onLanded = onLanded;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Removal is posted so the star leaves its parent after this animation callback
            // returns, not while it is still being dispatched; onLanded runs before the removal.
            star.post(() -> ViewUtils.removeFromParent(star));
            onLanded.run();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
