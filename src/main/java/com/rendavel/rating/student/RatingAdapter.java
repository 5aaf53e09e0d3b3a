/*
 * List adapter over a RatingQueryList: it reads the count and the items straight from the query
 * list and redraws whenever the list reports an update, through the listener it registers in its
 * constructor. Rows are inflated only when no view is handed in for reuse, and getView resets
 * every field of a reused row so no earlier rating shows through.
 */
package com.rendavel.rating.student;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.util.GeneralTimeUtil;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.image.MemberInfo;
import com.rendavel.rating.R;
import com.rendavel.rating.student.model.Rating;
import com.rendavel.rating.student.model.RatingQueryList;

/**
 * Rows of the ratings a member received: who rated, the stars, the comment and the reply. Official
 * lessons hide the rater's name.
 */
public class RatingAdapter extends BaseAdapter implements BaseList.OnListUpdateListener {
    private final Context context;
    private final RatingQueryList queryList;
    private boolean official;

    public RatingAdapter(Context context, RatingQueryList queryList) {
        this.context = context;
        this.queryList = queryList;
        queryList.registerOnListUpdateListener(this);
    }

    /**
     * Changing the flag redraws every row, so names are hidden or shown at once.
     */
    public void setOfficial(boolean official) {
        this.official = official;
        notifyDataSetChanged();
    }

    @Override
    public void onListUpdate() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return queryList.itemCount();
    }

    @Override
    public Rating getItem(int position) {
        return queryList.itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_item_rating, parent, false);
        }
        Rating rating = getItem(position);
        MemberInfo poster = rating.poster();
        ImageView avatar = view.findViewById(R.id.img_rating_avatar);
        TextView name = view.findViewById(R.id.text_rating_name);
        TextView score = view.findViewById(R.id.text_rating_score);
        TextView comment = view.findViewById(R.id.text_rating_comment);
        TextView reply = view.findViewById(R.id.text_rating_reply);
        TextView time = view.findViewById(R.id.text_rating_time);

        // A missing poster passes a null URL along with the default avatar resource.
        ImageLoaderImpl.getInstance().displayCircleImage(poster == null ? null : poster.getAvatarUrl(), avatar, R.drawable.default_avatar);
        // The name is blank both for official lessons and when there is no poster.
        name.setText(official || poster == null ? "" : poster.getDisplayName());
        StringBuilder stars = new StringBuilder();
        // The score is on a 10-point scale, two points per star.
        for (int i = 0; i < rating.score() / 2; ++i) {
            // Integer division drops half stars: a score of 7 gives 3 stars, and any score below 2
            // gives none.
            stars.append('★');
        }
        score.setText(stars);
        comment.setText(rating.commentText());
        // The reply is hidden when null or empty and shown otherwise, so a recycled row never
        // keeps the previous row's visibility.
        reply.setVisibility(TextUtils.isEmpty(rating.commentReply()) ? View.GONE : View.VISIBLE);
        reply.setText(rating.commentReply());
        time.setText(GeneralTimeUtil.formatTime(rating.createTime()));
        return view;
    }
}
