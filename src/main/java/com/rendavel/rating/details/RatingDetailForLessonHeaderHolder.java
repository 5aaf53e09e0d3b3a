/*
 * Builds the header for a course's rating list: one TranscriptView per teacher score item plus a
 * summary line of the course score and rating count. Comparing ownerId with the current account's
 * user id decides the layout. Owners get a vertical list of transcripts, and others a horizontal
 * row of collapsed ones. The constructor fills the transcripts, and the activity then calls
 * updateScore for the summary.
 */
package com.rendavel.rating.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavel.rating.R;
import com.obvalia.account.AccountImpl;
import com.obvalia.talk.profile.rating.ScoreTeacher;
import com.obvalia.utils.AndroidPlatformUtil;

import java.util.ArrayList;
import java.util.Locale;

public class RatingDetailForLessonHeaderHolder {
    @SuppressLint("InflateParams")
    RatingDetailForLessonHeaderHolder(Context context, ArrayList<ScoreTeacher> scores, long ownerId) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.m, null);
        rootView.setTag(this);

        this.scores = scores;
        this.ownerId = ownerId;

        // Both fields are set before this call, because bindViews reads scores and, through
        // isOwner, ownerId.
        bindViews();
        registerListeners();
    }

    private void addTranscript(ScoreTeacher score) {
        TranscriptView transcriptView = new TranscriptView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets transcripts share space in the horizontal layout; the 15 dp bottom margin
        // separates them in the vertical one.
        params.weight = 1;
        params.setMargins(0, 0, 0, AndroidPlatformUtil.dpToPx(15.f, context));
        transcriptView.setLayoutParams(params);
        transcriptView.setTitle(score.getTitle());
        // Non-owners see the collapsed placeholder; owners keep whatever expanded state the layout
        // inflates with.
        if (!isOwner()) {
            transcriptView.setExpanded(false);
        }
        transcriptView.setScores(score.getAverageScore(), score.getScore());
        transcriptContainer.addView(transcriptView);
    }

    private void bindViews() {
        scoreText = rootView.findViewById(R.id.d0);
        transcriptContainer = rootView.findViewById(R.id.K0);
        countContainer = rootView.findViewById(R.id.J0);

        if (isOwner()) {
            transcriptContainer.setOrientation(LinearLayout.VERTICAL);
        } else {
            transcriptContainer.setOrientation(LinearLayout.HORIZONTAL);
        }

        if (scores != null) {
            // Drops children inflated with the layout before the items are added; with null scores
            // those children stay.
            transcriptContainer.removeAllViews();
            for (ScoreTeacher score : scores) {
                addTranscript(score);
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    void updateScore(int commitCount, double totalScore) {
        if (commitCount == 0) {
            countContainer.setVisibility(View.GONE);
        } else {
            countContainer.setVisibility(View.VISIBLE);
            // For totalScore 4.5 and commitCount 12 this joins string A, then in parentheses
            // string N holding "4.50" and string L holding 12; the default locale may render the
            // decimal as "4,50".
            String scoreStr = String.format(Locale.getDefault(), "%s(%s%s)", context.getString(R.string.A),
                    context.getString(R.string.N, String.format(Locale.getDefault(), "%.2f", totalScore)),
                    context.getString(R.string.L, commitCount));
            scoreText.setText(scoreStr);
        }
    }

    private void registerListeners() {

    }

    private boolean isOwner() {
        return ownerId == AccountImpl.getCurrentAccount().getUserId();
    }

    public View getView() {
        return rootView;
    }

    private LinearLayout countContainer;
    private LinearLayout transcriptContainer;
    private TextView scoreText;

    private final View rootView;
    private final Context context;
    private final ArrayList<ScoreTeacher> scores;
    private final long ownerId;
}
