// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer): renders every page of a PDF with the
// platform's PdfRenderer into a vertical scrolling list. fromUri starts the configuration for a Uri; on the
// configurator defaultPage sets the first page shown, enableSwipe turns scrolling on or off, scrollHandle sets the
// page label, spacing the space between pages in dp, onLoad the listener told the page count once loaded, and load
// loads.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;

public class PDFView extends FrameLayout {

    public interface OnLoadCompleteListener {
        void loadComplete(int nbPages);
    }

    private final ScrollView scrollView;
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Starts configuring the document at the given Uri (file: or content:). */
    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private boolean swipeEnabled = true;
        private ScrollHandle scrollHandle;
        private int spacingDp;
        private OnLoadCompleteListener onLoad;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enabled) {
            swipeEnabled = enabled;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public Configurator spacing(int spacing) {
            spacingDp = spacing;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        /** Loads once the view knows its width. A file that can't be read leaves the view empty. */
        public void load() {
            post(() -> PDFView.this.load(this));
        }
    }

    /**
     * Renders every page to a full-width bitmap at once on the main thread, with no zoom, unlike
     * AndroidPdfViewer, which decodes in the background and draws only the visible parts.
     */
    private void load(Configurator config) {
        pages.removeAllViews();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int spacing = (int) (config.spacingDp * getResources().getDisplayMetrics().density);
        int count;
        try (ParcelFileDescriptor fd = open(config.uri); PdfRenderer renderer = new PdfRenderer(fd)) {
            count = renderer.getPageCount();
            for (int n = 0; n < count; n++) {
                try (PdfRenderer.Page page = renderer.openPage(n)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setImageBitmap(bitmap);
                    image.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = n == 0 ? 0 : spacing;
                    pages.addView(image, params);
                }
            }
        } catch (IOException | RuntimeException e) {
            // A failure is only logged, as AndroidPdfViewer does when no error listener is set;
            // this stub offers no onError to set one.
            Log.w("PDFView", "cannot load " + config.uri, e);
            return;
        }
        scrollView.setOnTouchListener(config.swipeEnabled ? null : (v, event) -> true);
        ScrollHandle handle = config.scrollHandle;
        if (handle instanceof View && ((View) handle).getParent() == null) {
            // The handle stays at the top end, unlike AndroidPdfViewer's DefaultScrollHandle,
            // which slides along the edge as the document scrolls.
            addView((View) handle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        if (handle != null) {
            final int pageCount = count;
            scrollView.getViewTreeObserver().addOnScrollChangedListener(
                    () -> handle.setPageNum(currentPage() + 1, pageCount));
        }
        int first = Math.max(0, Math.min(config.defaultPage, count - 1));
        scrollView.post(() -> {
            if (first < pages.getChildCount()) {
                scrollView.scrollTo(0, pages.getChildAt(first).getTop());
            }
            if (handle != null) {
                handle.setPageNum(currentPage() + 1, count);
            }
        });
        if (config.onLoad != null) {
            config.onLoad.loadComplete(count);
        }
    }

    private int currentPage() {
        int y = scrollView.getScrollY();
        for (int n = pages.getChildCount() - 1; n >= 0; n--) {
            if (pages.getChildAt(n).getTop() <= y) {
                return n;
            }
        }
        return 0;
    }

    private ParcelFileDescriptor open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        ParcelFileDescriptor fd = getContext().getContentResolver().openFileDescriptor(uri, "r");
        if (fd == null) {
            throw new IOException("cannot open " + uri);
        }
        return fd;
    }
}
