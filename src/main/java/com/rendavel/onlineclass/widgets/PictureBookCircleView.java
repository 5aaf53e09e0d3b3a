/*
 * Draws a filled circle centered in the view, as large as the shorter side allows, in a resource
 * color that setBackgroundColor replaces.
 */
package com.rendavel.onlineclass.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.obvalia.talk.module.classroom.classroom.R;

public class PictureBookCircleView extends View {

    private Paint paint;

    public PictureBookCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of each measured size gives the center, and the smaller half gives the radius:
        // 200x120 yields center (100, 60) and radius 60.
        int width = getMeasuredWidth() >> 1;
        int height = getMeasuredHeight() >> 1;
        int radius = Math.min(width, height);
        canvas.drawCircle(width, height, radius, paint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.b));
    }

    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
