/*
 * Builds five square star images in code, sized by afterclass_star_size, and keeps the lit count
 * in stars. Each star's click listener holds its own 1-based count and passes it to setStars,
 * which clamps it and redraws every star. setRatingEnabled both gates the listener and turns off
 * each star's clickability.
 */
package cn.obvalia.customer.afterclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obvalia.junior.afterclass.R;

/**
 * A row of five stars, the first ones lit. With rating enabled a tap on a star lights it and the
 * ones before it.
 */
public class ClassroomStarView extends LinearLayout {
    private static final int STAR_COUNT = 5;

    private final ImageView[] starViews = new ImageView[STAR_COUNT];
    private int stars;
    private boolean ratingEnabled = true;

    public ClassroomStarView(Context context) {
        this(context, null);
    }

    public ClassroomStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = getResources().getDimensionPixelSize(R.dimen.afterclass_star_size);
        for (int i = 0; i < STAR_COUNT; i++) {
            // count is copied on each pass so each lambda keeps its own value; a tap on the third
            // star sets 3.
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> {
                if (ratingEnabled) {
                    setStars(count);
                }
            });
            starViews[i] = star;
            addView(star, new LayoutParams(size, size));
        }
        setStars(0);
    }

    public void setRatingEnabled(boolean enabled) {
        ratingEnabled = enabled;
        for (ImageView star : starViews) {
            star.setClickable(enabled);
        }
    }

    /**
     * Values outside 0 to 5 are clamped.
     */
    public void setStars(int stars) {
        // Example: setStars(7) stores 5 and lights all five, setStars(-1) stores 0; a star whose
        // index is below the count gets the lit image.
        this.stars = Math.max(0, Math.min(STAR_COUNT, stars));
        for (int i = 0; i < STAR_COUNT; i++) {
            starViews[i].setImageResource(i < this.stars ? R.drawable.afterclass_star_on : R.drawable.afterclass_star_off);
        }
    }

    public int getStars() {
        return stars;
    }
}
