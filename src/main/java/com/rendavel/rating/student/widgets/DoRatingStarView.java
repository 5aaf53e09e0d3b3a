/*
 * A five-star picker that keeps its value on a 10-point scale. Clicking the star at index i sets
 * the rating to (i + 1) * 2, and setRating marks the first rating / 2 stars (truncated) as
 * selected. After setCanModify(false), clicks are still reported to the trackers but leave the
 * rating unchanged.
 */
package com.rendavel.rating.student.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.rendavel.rating.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;

public class DoRatingStarView extends FrameLayout implements View.OnClickListener {

    /**
     * Index order is star order: index 0 is the first star and gets 2 points, index 4 the last and
     * gets 10.
     */
    private final View[] starViews = new View[5];

    private boolean canModify;
    private double rating;

    public DoRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.q, this);

        starViews[0] = findViewById(R.id.L);
        starViews[1] = findViewById(R.id.M);
        starViews[2] = findViewById(R.id.N);
        starViews[3] = findViewById(R.id.O);
        starViews[4] = findViewById(R.id.P);

        for (View starView : starViews) {
            starView.setOnClickListener(this);
        }

        // The view starts out editable.
        canModify = true;
    }

    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);

        // A locked view still reports the click to the tracker before returning.
        if (!canModify) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // rating is on a 10-point scale, two points per star
        for (int i = 0; i < 5; ++i) {
            if (v == starViews[i]) {
                setRating((i + 1) * 2);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setRating(double rating) {
        this.rating = rating;
        // Truncation decides how many stars light up. For example, 7 → 3 stars, 9.9 → 4, 10 → 5.
        // Values above 10 still select all five, and negative values select none.
        int starCount = (int) (rating / 2);
        for (int i = 0; i < 5; ++i) {
            starViews[i].setSelected(i < starCount);
        }
    }

    public double getRating() {
        return rating;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }
}
