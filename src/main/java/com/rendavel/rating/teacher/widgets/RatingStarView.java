/*
 * Lays out five fixed-size star TextViews in a row, each of which sets the score to its own
 * position when clicked. Every score change goes through setCurrentCount, which clamps the value
 * and then recolours all stars. Raising the least count lifts a lower current score up to it.
 */
package com.rendavel.rating.teacher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars that the teacher taps to set a score. The score never drops below the least count,
 * and a tap on star n selects stars 1 to n.
 */
public class RatingStarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private final TextView[] stars = new TextView[STAR_COUNT];
    private int leastCount = 0;
    /**
     * Star i is lit while i is below this value.
     */
    private float currentCount = 0;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 28dp to pixels; at density 3 each star is 84 px square.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; ++i) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setGravity(Gravity.CENTER);
            star.setTextSize(20);
            // Copied per iteration so the lambda keeps its own value: the star at index 2 sets a
            // score of 3.
            final int count = i + 1;
            star.setOnClickListener(v -> setCurrentCount(count));
            addView(star, new LayoutParams(size, size));
            stars[i] = star;
        }
        updateStars();
    }

    public int getLeastCount() {
        return leastCount;
    }

    /**
     * Lowering the least count leaves the current score unchanged.
     */
    public void setLeastCount(int leastCount) {
        this.leastCount = leastCount;
        if (currentCount < leastCount) {
            setCurrentCount(leastCount);
        }
    }

    public void setInitStar(int count) {
        setCurrentCount(count);
    }

    public float getCurrentCount() {
        return currentCount;
    }

    private void setCurrentCount(float count) {
        // Clamps to the range from leastCount up to 5. With leastCount 2, setInitStar(0) gives 2
        // and setInitStar(7) gives 5.
        currentCount = Math.max(leastCount, Math.min(STAR_COUNT, count));
        updateStars();
    }

    private void updateStars() {
        for (int i = 0; i < STAR_COUNT; ++i) {
            // With a score of 3, indices 0 to 2 are selected and get the first colour, and indices
            // 3 and 4 get the grey one.
            boolean selected = i < currentCount;
            stars[i].setSelected(selected);
            stars[i].setTextColor(selected ? 0xFFFFB300 : 0xFFCCCCCC);
        }
    }
}
