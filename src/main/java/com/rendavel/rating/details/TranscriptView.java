/*
 * Shows one rating item: a title, an average score and a hint that compares a score against that
 * average with a color and an icon. Layout ids are looked up once after inflation, so setTitle,
 * setScores and setExpanded only update those views. setExpanded swaps a detail area for a
 * placeholder.
 */
package com.rendavel.rating.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendavel.rating.R;

public class TranscriptView extends FrameLayout {

    public TranscriptView(Context context) {
        this(context, null);
    }

    public TranscriptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranscriptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation must come before getViews, whose lookups need the inflated children.
        inflateLayout(context, attrs);

        getViews();
    }

    protected void inflateLayout(Context context, AttributeSet attrs) {
        // Inflates into this view itself, so the layout's views become its children.
        LayoutInflater.from(context).inflate(R.layout.r, this);
    }

    protected void getViews() {
        titleView = findViewById(R.id.D0);
        subtitleView = findViewById(R.id.q0);

        scoreView2 = findViewById(R.id.p0);
        scoreView = findViewById(R.id.v0);

        hintView = findViewById(R.id.e0);
        detailView = findViewById(R.id.G0);
        placeholderView = findViewById(R.id.I0);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        subtitleView.setText(title);
    }

    public void setScores(float averageScore, float score) {
        // If either value is 0 there is no comparison: both score texts take color h and the hint
        // loses its icon.
        if (score == 0.f || averageScore == 0.f) {
            this.scoreView.setTextColor(getContext().getResources().getColor(R.color.h));
            this.scoreView2.setTextColor(getContext().getResources().getColor(R.color.h));

            hintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (score == 0.f) {
                hintView.setText(getContext().getString(R.string.z));
            } else {
                // E.g. score 3.5 with average 0 shows string y holding "3.5", and "--" for the
                // average.
                hintView.setText(getContext().getString(R.string.y, "" + score));
            }
        } else {
            hintView.setText(getContext().getString(R.string.y, "" + score));
            // Both values are nonzero here. E.g. score 4.2 over average 3.9 picks color a and icon
            // c; a lower score picks color c and icon d; equal values pick color b and icon b.
            // scoreView2 keeps its current color in this branch.
            if (score > averageScore) {
                this.scoreView.setTextColor(getContext().getResources().getColor(R.color.a));
                hintView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.c, 0, 0, 0);
            } else if (score < averageScore) {
                this.scoreView.setTextColor(getContext().getResources().getColor(R.color.c));
                hintView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.d, 0, 0, 0);
            } else {
                this.scoreView.setTextColor(getContext().getResources().getColor(R.color.b));
                hintView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.b, 0, 0, 0);
            }
        }

        if (averageScore == 0.f) {
            // An average of 0 shows "--" instead of "0.0" in both score texts.
            scoreView.setText("--");
            scoreView2.setText("--");
        } else {
            scoreView.setText("" + averageScore);
            scoreView2.setText("" + averageScore);
        }
    }

    public void setExpanded(boolean expanded) {
        // Expanded shows the detail area and hides the placeholder; collapsed does the reverse.
        if (expanded) {
            detailView.setVisibility(VISIBLE);
            placeholderView.setVisibility(GONE);
        } else {
            detailView.setVisibility(GONE);
            placeholderView.setVisibility(VISIBLE);
        }
    }

    private TextView titleView;
    private TextView subtitleView;
    private TextView scoreView;
    private TextView scoreView2;
    private TextView hintView;
    private View detailView;
    private View placeholderView;
}
