/*
 * Builds the header for a teacher's rating list as one vertical column. A count line sits on top,
 * followed by one TranscriptView per score item with a nonzero average. Once an asynchronous
 * lookup returns, an enjoy-set line and one more transcript are appended. The constructor does the
 * synchronous part through bindViews and starts the lookup, and setCommitCount later fills in the
 * count. countText stays null when no item qualifies, and later count updates then only store the
 * number.
 */
package com.rendavel.rating.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydevex.ResourcesUtils;

import com.rendavel.rating.R;
import com.rendavel.rating.teacher.operation.OrderOperation;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.profile.rating.ScoreTeacher;

import java.util.ArrayList;
import java.util.Locale;

public class RatingDetailForTeacherHeaderHolder {
    @SuppressLint("InflateParams")
    RatingDetailForTeacherHeaderHolder(Context context, ArrayList<ScoreTeacher> scores, MemberInfo memberInfo) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.n, null);
        rootView.setTag(this);

        this.scores = scores;
        this.memberInfo = memberInfo;

        // memberInfo must be set first, as bindViews ends by starting the lookup with its id.
        bindViews();
        registerListeners();
    }

    private void addTranscript(ScoreTeacher score) {
        final int padding = (int)ResourcesUtils.getDimension(context, R.dimen.d);

        TranscriptView transcriptView = new TranscriptView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        // The same dimension gives a left inset and a bottom gap, matching the padding used on the
        // text lines.
        params.setMargins(padding, 0, 0, padding);
        transcriptView.setLayoutParams(params);
        transcriptView.setTitle(score.getTitle());
        transcriptView.setScores(score.getAverageScore(), score.getScore());
        transcriptContainer.addView(transcriptView);
    }

    @SuppressLint("StringFormatMatches")
    private void bindViews() {
        transcriptContainer = rootView.findViewById(R.id.K0);
        transcriptContainer.setOrientation(LinearLayout.VERTICAL);
        // Clears children inflated with the layout so only rows added here remain.
        transcriptContainer.removeAllViews();
        int validCount = 0;
        if (scores != null) {
            for (ScoreTeacher score : scores) {
                // Items whose average is 0.01 or less are skipped, e.g. 0.0 is dropped and 0.5
                // kept; only kept items count toward validCount.
                if (score.getAverageScore() > 0.01) {
                    ++validCount;
                    addTranscript(score);
                }
            }
        }

        if (validCount > 0) {
            countText = new TextView(context);
            countText.getPaint().setTextSize(ResourcesUtils.getDimension(context, R.dimen.i));
            countText.setTextColor(ResourcesUtils.getColor(context, R.color.h));
            final int padding = (int)ResourcesUtils.getDimension(context, R.dimen.d);
            countText.setPadding(padding, 0, 0, padding);
            // Index 0 places the count line above the transcripts already added.
            transcriptContainer.addView(countText, 0);

            // commitCount is still 0 at this point; setCommitCount redraws the line with the real
            // number.
            updateCountText();
        }

        // Runs even when no item qualified, so the enjoy-set rows can appear without a count line.
        loadEnjoySet();
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void updateCountText() {
        if (countText == null) {
            return;
        }

        int size = (int)ResourcesUtils.getDimension(context, R.dimen.h);
        int color = ResourcesUtils.getColor(context, R.color.i);

        String countStr = String.format(Locale.getDefault(),"(%s)", context.getString(R.string.L, commitCount));
        String showStr = context.getString(R.string.C) + countStr;
        // start marks where the parenthesised count begins, so only that suffix gets the smaller
        // size and color i; e.g. with commitCount 7 the suffix is "(" plus string L holding 7 plus
        // ")".
        int start = showStr.indexOf(countStr);
        countText.setText(SpanUtils.colorSpan(start, countStr.length(), showStr, color, size));
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    @SuppressWarnings("all")
    private void loadEnjoySet() {
        // The callback adds its rows after everything already in the container, so they follow the
        // transcripts.
        OrderOperation.getEnjoySet(context, memberInfo.getId(), new OrderOperation.OnGetTeacherEnjoySet() {
            @Override
            public void onEnjoySetLoaded(final double score, final double score2, final int enjoyCount) {

                TextView enjoySetText = new TextView(context);
                enjoySetText.getPaint().setTextSize(ResourcesUtils.getDimension(context, R.dimen.i));
                enjoySetText.setTextColor(ResourcesUtils.getColor(context, R.color.h));

                String countStr = String.format(Locale.getDefault(),"(%s, %s)",
                        context.getString(R.string.L, enjoyCount),
                        context.getString(R.string.M));

                int size = (int)ResourcesUtils.getDimension(context, R.dimen.h);
                int color = ResourcesUtils.getColor(context, R.color.i);
                String showStr = context.getString(R.string.B) + countStr;
                int start = showStr.indexOf(countStr);
                enjoySetText.setText(SpanUtils.colorSpan(start, countStr.length(), showStr, color, size));

                final int padding = (int)ResourcesUtils.getDimension(context, R.dimen.d);
                enjoySetText.setPadding(padding, 0, 0, padding);
                transcriptContainer.addView(enjoySetText);

                // The enjoy-set scores appear as one more transcript titled with string E.
                addTranscript(new ScoreTeacher(context.getString(R.string.E), (float)score, (float)score2));
            }

            @Override
            public void onEnjoySetError(String message) {

            }
        });
    }

    /**
     * Stores the count and redraws the count line if one exists.
     */
    public void setCommitCount(int commitCount) {
        this.commitCount = commitCount;
        updateCountText();
    }

    private void registerListeners() {

    }

    public View getView() {
        return rootView;
    }

    private LinearLayout transcriptContainer;
    private TextView countText;

    private final View rootView;
    private int commitCount = 0;
    private final Context context;
    private final ArrayList<ScoreTeacher> scores;
    private final MemberInfo memberInfo;
}
