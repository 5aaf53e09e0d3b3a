/*
 * Clips the children to a rounded rectangle. An outline provider reads cornerSize each time the
 * outline is built, and setCornerSize stores the radius and invalidates the outline so the new
 * value is applied.
 */
package cn.cydevex.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * FrameLayout whose content is clipped to rounded corners of the size set, in pixels.
 */
public class CornerFrameLayout extends FrameLayout {
    /**
     * The radius is in pixels. It starts at 0, which gives square corners until it is set.
     */
    private int cornerSize;

    public CornerFrameLayout(Context context) {
        this(context, null);
    }

    public CornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerSize);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
        invalidateOutline();
    }
}
