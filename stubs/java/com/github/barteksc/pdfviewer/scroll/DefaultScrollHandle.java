// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): a small label showing "page / pages".
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView implements ScrollHandle {

    public DefaultScrollHandle(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    @Override
    public void setPageNum(int page, int pageCount) {
        // AndroidPdfViewer's handle shows only the page number, not the count.
        setText(page + " / " + pageCount);
    }
}
