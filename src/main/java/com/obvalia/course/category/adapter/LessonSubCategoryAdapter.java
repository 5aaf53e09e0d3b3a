/*
 * Shows sub-categories as cells, capped at countOfLine × lines cells. When the list holds more
 * entries than fit, the last visible cell becomes a "more" cell. getCount applies the cap, and
 * getView binds the icon and title for each row. getView also attaches a click listener that
 * routes either to the full sub-category list or to one sub-category's detail page. The parent
 * category id sent with each route comes from setCategoryId and stays 0 if that is never called.
 */
package com.obvalia.course.category.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.course.R;
import com.obvalia.course.category.model.SubCategory;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;

import java.util.ArrayList;

/**
 * 课程二级分类的适配器
 */
public class LessonSubCategoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<SubCategory> subCategories;
    private final boolean hasMore;
    private final int displayLimit;
    private int categoryId;

    public LessonSubCategoryAdapter(Context context, ArrayList<SubCategory> subCategories, int countOfLine, int lines) {
        this.context = context;
        this.subCategories = subCategories;
        // Example: 4 per line × 2 lines gives a limit of 8. With 10 entries hasMore is true,
        // getCount returns 8, and position 7 becomes "more". With exactly 8 entries all are shown.
        // A limit of 0 or less disables the cap.
        displayLimit = countOfLine * lines;

        // 超出显示数量时，最后一格显示为“更多”
        hasMore = displayLimit > 0 && subCategories != null && subCategories.size() > displayLimit;
    }

    @Override
    public int getCount() {
        if (subCategories == null) {
            return 0;
        }
        // A null list yields no rows, so getItem and getView are only reached with a non-null list
        // and a position below the cap.
        return hasMore ? displayLimit : subCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return subCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated and its holder built only the first time. Recycled views reuse the
        // holder stored in the tag, so every binding below must overwrite all shown state.
        if (convertView == null) {
            holder = new ViewHolder();

            // The null root means the layout's own root layout params are not applied against the
            // parent, hence the InflateParams suppression.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_lesson_sub_category, null);
            holder.itemView = convertView.findViewById(R.id.vg_sub_category);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ivAvatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fetched even for the "more" cell, where it is only handed to the listener and not
        // displayed.
        final SubCategory subCategory = (SubCategory) getItem(position);
        if (hasMore && position == displayLimit - 1) {
            holder.ivAvatar.setImageResource(R.drawable.icon_sub_category_more);
            holder.tvTitle.setText(context.getString(R.string.more));
        } else {
            String avatar = subCategory.getAvatarStr();

            // An entry with id 0 also gets the "more" icon but keeps its own title.
            if (subCategory.getSubCategoryId() == 0) {
                holder.ivAvatar.setImageResource(R.drawable.icon_sub_category_more);
            } else {
                ImageLoaderImpl.getInstance().displayImage(avatar, holder.ivAvatar, R.drawable.default_avatar);
            }
            holder.tvTitle.setText(subCategory.getSubName());
        }

        // A new listener is made on every bind and captures this row's position and item. A
        // recycled view therefore never routes to the row it showed before. hasMore, displayLimit
        // and categoryId are read from the adapter at click time.
        class HandleClickListener implements View.OnClickListener {
            private final int position;
            private final SubCategory subCategory;

            public HandleClickListener(int position, SubCategory subCategory) {
                this.position = position;
                this.subCategory = subCategory;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same test as in getView, so the cell that shows "more" is the one that opens the
                // full list.
                if (hasMore && position == displayLimit - 1) {
                    Param param = new Param();
                    param.put("category", categoryId);

                    RouterConstants.INSTANCE.navigate(null, "/course/activity/subcategory/list", param);
                } else {
                    // Ordinary cells send the parent id, their own sub-category id and title.
                    Param param = new Param();
                    param.put("Category", categoryId);
                    param.put("subCategory", subCategory.getSubCategoryId());
                    param.put("title", this.subCategory.getSubName());

                    RouterConstants.INSTANCE.navigate(null, "/course/activity/category/detail", param);
                }

                // The click is reported to the tracker after navigation has been requested, for
                // both branches.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        }
        holder.itemView.setOnClickListener(new HandleClickListener(position, subCategory));

        return convertView;
    }

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public LessonSubCategoryAdapter setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    private static class ViewHolder {
        public View itemView;
        public TextView tvTitle;
        public ImageView ivAvatar;
    }
}
