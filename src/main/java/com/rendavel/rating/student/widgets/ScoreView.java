/*
 * A row showing a teacher's title next to a DoRatingStarView. bindTeacher copies the title and
 * score into the child views and sets whether the stars can be changed. getScore reads the rating
 * back from the star view, so it reflects any user clicks made since binding. Every constructor
 * ends in the three-argument one, which inflates the layout and then looks up the children. A
 * subclass overriding initLayout must still provide the D0 and F0 ids that getViews looks up.
 */
package com.rendavel.rating.student.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rendavel.rating.R;
import com.obvalia.talk.profile.rating.ScoreTeacher;

public class ScoreView extends FrameLayout {

    /**
     * Null until bindTeacher receives a non-null teacher; getTitle and getSubtitle return null
     * until then.
     */
    private ScoreTeacher teacher;
    private TextView titleView;
    private DoRatingStarView ratingStarView;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout(context, attrs);
        getViews();
    }

    protected void initLayout(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.p, this);
    }

    protected void getViews() {
        titleView = findViewById(R.id.D0);
        ratingStarView = findViewById(R.id.F0);
    }

    @Nullable
    public String getSubtitle() {
        return teacher != null ? teacher.getSubtitle() : null;
    }

    @Nullable
    public String getTitle() {
        return teacher != null ? this.teacher.getTitle() : null;
    }

    public void bindTeacher(ScoreTeacher teacher, boolean canModifyScore) {
        // A null teacher is ignored, so the previous binding and star state stay as they were.
        if (teacher == null) {
            return;
        }

        this.teacher = teacher;
        titleView.setText(teacher.getTitle());
        ratingStarView.setRating(teacher.getScore());
        ratingStarView.setCanModify(canModifyScore);
    }

    /**
     * Does not depend on the teacher. Before any setRating call, the star view's rating field is
     * still 0.
     */
    public double getScore() {
        return ratingStarView.getRating();
    }
}
