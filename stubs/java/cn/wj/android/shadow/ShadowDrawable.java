// Stand-in for ShadowDrawable (cn.wj.android.shadow): a rounded rectangle in the background colour with a blurred,
// offset shadow around it, set as a view's background by the builder.
package cn.wj.android.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShadowDrawable extends Drawable {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;

    private ShadowDrawable(int bgColor, int shadowColor, int shapeRadius, int shadowRadius, int offsetX, int offsetY) {
        this.shapeRadius = shapeRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        bgPaint.setColor(bgColor);
        shadowPaint.setColor(bgColor);
        if (shadowRadius > 0) {
            shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        bgPaint.setAlpha(alpha);
        shadowPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
        shadowPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final View view;
        private Integer bgColor;
        private Integer shadowColor;
        private Integer shapeRadius;
        private Integer shadowRadius;
        private Integer offsetX;
        private Integer offsetY;

        public Builder(View view) {
            this.view = view;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setShadowColor(int color) {
            shadowColor = color;
            return this;
        }

        public Builder setShapeRadius(int radius) {
            shapeRadius = radius;
            return this;
        }

        public Builder setShadowRadius(int radius) {
            shadowRadius = radius;
            return this;
        }

        public Builder setOffsetX(int offset) {
            offsetX = offset;
            return this;
        }

        public Builder setOffsetY(int offset) {
            offsetY = offset;
            return this;
        }

        /** Builds the drawable and sets it as the view's background. */
        public ShadowDrawable build() {
            ShadowDrawable drawable = new ShadowDrawable(
                    pick(bgColor, 0xFFFFFFFF),
                    pick(shadowColor, 0x33000000),
                    pick(shapeRadius, 0),
                    pick(shadowRadius, 0),
                    pick(offsetX, 0),
                    pick(offsetY, 0));
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(drawable);
            return drawable;
        }

        private int pick(Integer named, int fallback) {
            return named != null ? named : fallback;
        }
    }
}
