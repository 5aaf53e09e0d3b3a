/*
 * Makes an ImageView that offers every touch to an InteractViewHelper first and runs its normal
 * handling only when the helper does not consume it. Click listeners are held by the helper
 * instead of the view, so a click is delivered after the press animation ends.
 */
package cn.cydevex.ui.widget.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class WebInteractImageView extends ImageView {
    private InteractViewHelper interactHelper;
    public WebInteractImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHelper();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once a listener is set, the helper decides whether the event is consumed; without one it
        // always returns false here.
        if (interactHelper.consumeEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void initHelper() {
        interactHelper = new InteractViewHelper(this);
    }

    public void setInteractType(int type) {
        interactHelper.setInteractType(type);
    }

    @Override
    public void setOnClickListener(
            View.OnClickListener clickListener
    ) {
        // The listener never reaches super.setOnClickListener, so the ImageView's own click
        // handling never calls it, and clicks arrive only through the helper.
        interactHelper.setClickListener(clickListener);
    }
}
