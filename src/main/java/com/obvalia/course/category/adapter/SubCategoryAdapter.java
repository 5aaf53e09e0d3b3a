/*
 * Lists sub-categories by title, each row with a 1-pixel divider. Views are reused through a
 * holder kept in the view tag. Divider layout params are rebuilt on every bind, so the inset
 * always matches the row's current position.
 */
package com.obvalia.course.category.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalia.course.R;
import com.obvalia.course.category.model.SubCategory;
import com.obvalia.utils.AndroidPlatformUtil;

import java.util.ArrayList;

public class SubCategoryAdapter extends BaseAdapter {
    private final ArrayList<SubCategory> subCategories;
    private final Context context;

    public SubCategoryAdapter(Context context, ArrayList<SubCategory> subCategories) {
        this.subCategories = subCategories;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (subCategories == null) {
            return 0;
        }
        return subCategories.size();
    }

    @Override
    public Object getItem(int position) {
        // Reached only for positions below getCount, which is 0 when the list is null.
        return subCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_sub_category, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            // The divider is looked up once per inflated view; its size and margins are reset in
            // every getView call.
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is set on every bind because a recycled view still carries the previous row's
        // text.
        SubCategory subCategory = (SubCategory) getItem(position);
        holder.tvTitle.setText(subCategory.getSubName());

        // 除最后一项外，分割线两侧留出边距
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Example with 5 entries: positions 0–3 get 15 dp on both sides, and position 4 spans the
        // full width. Fresh params mean a view moved from the last row to another regains its
        // margins. The height 1 is in pixels, not dp.
        if (position != getCount() - 1) {
            layoutParams.setMargins(AndroidPlatformUtil.dpToPx(15, context), 0, AndroidPlatformUtil.dpToPx(15, context), 0);
        }
        holder.divider.setLayoutParams(layoutParams);

        return convertView;
    }

    private static class ViewHolder {
        private TextView tvTitle;
        private View divider;
    }
}
