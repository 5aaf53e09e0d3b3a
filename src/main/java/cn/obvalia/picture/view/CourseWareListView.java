package cn.obvalia.picture.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The drop-down list of lessons shown under the course ware screen's title: a ListView on a white,
 * rounded panel. The screen sets its adapter through {@link #getListCourseWare()} and shows or hides
 * the whole view.
 */
public class CourseWareListView extends FrameLayout {

    private final ListView listCourseWare;

    public CourseWareListView(Context context) {
        this(context, null);
    }

    public CourseWareListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseWareListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(Color.WHITE);
        panel.setCornerRadius(6 * density);
        setBackground(panel);
        int padding = Math.round(4 * density);
        setPadding(0, padding, 0, padding);

        listCourseWare = new ListView(context);
        listCourseWare.setDivider(null);
        listCourseWare.setVerticalScrollBarEnabled(false);
        addView(listCourseWare, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ListView getListCourseWare() {
        return listCourseWare;
    }
}
