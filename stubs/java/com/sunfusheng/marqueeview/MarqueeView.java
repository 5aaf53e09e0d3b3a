// Stand-in for MarqueeView (com.sunfusheng.marqueeview): a ViewFlipper that cycles through its child views; T is
// the type of the items it shows.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MarqueeView<T> extends ViewFlipper {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
