// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): something that shows the current page.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
    /** page is 1-based. */
    void setPageNum(int page, int pageCount);
}
