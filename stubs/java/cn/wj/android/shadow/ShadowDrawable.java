// Stand-in for ShadowDrawable (cn.wj.android.shadow): a rounded rectangle in the background colour with a blurred,
// offset shadow around it, set as a view's background by the builder. The app's code uses the builder under two
// sets of short names: b is the background colour and a builds in both; callers that also call h use d, e, f, g
// and h for offset x, offset y, shadow colour, shadow radius and corner radius, the others use c, d, e, f and g
// for the same five. The readable setters (setBgColor, ...) are the same settings under their own names.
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
        private final int[] letters = new int[8];
        private final boolean[] given = new boolean[8];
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

        public Builder b(int value) {
            return letter(1, value);
        }

        public Builder c(int value) {
            return letter(2, value);
        }

        public Builder d(int value) {
            return letter(3, value);
        }

        public Builder e(int value) {
            return letter(4, value);
        }

        public Builder f(int value) {
            return letter(5, value);
        }

        public Builder g(int value) {
            return letter(6, value);
        }

        public Builder h(int value) {
            return letter(7, value);
        }

        /** Builds the drawable and sets it as the view's background. */
        public ShadowDrawable a() {
            return build();
        }

        /** Builds the drawable and sets it as the view's background. */
        public ShadowDrawable build() {
            // Callers that give h name the five settings one letter later than the others.
            int first = given[7] ? 3 : 2;
            ShadowDrawable drawable = new ShadowDrawable(
                    pick(bgColor, 1, 0xFFFFFFFF),
                    pick(shadowColor, first + 2, 0x33000000),
                    pick(shapeRadius, first + 4, 0),
                    pick(shadowRadius, first + 3, 0),
                    pick(offsetX, first, 0),
                    pick(offsetY, first + 1, 0));
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(drawable);
            return drawable;
        }

        private Builder letter(int index, int value) {
            letters[index] = value;
            given[index] = true;
            return this;
        }

        private int pick(Integer named, int letter, int fallback) {
            if (named != null) {
                return named;
            }
            return given[letter] ? letters[letter] : fallback;
        }
    }
}
