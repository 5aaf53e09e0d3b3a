/*
 * Shows a book cover: a ConstraintLayout that inflates a rounded cover image and an overlay image
 * into itself, loads its background from a local drawable, and sizes itself with a height derived
 * from its width. The cover URL, the overlay and a fixed width are set from outside; setBookCover
 * and setMask do nothing until onFinishInflate has found the child views.
 */
package com.alvevel.reading.book.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alvevel.reading.R;

public class BookView extends ConstraintLayout {
    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBackground();
    }

    BookCornerImageView cornerImageView;
    ImageView maskView;

    private void setupBackground() {
        setBackgroundDrawable(new BitmapDrawable(ImageLoaderImpl.getInstance().loadLocalCompatImage(getContext(), R.drawable.reading_a)));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaching to this view makes the inflated children direct children of the layout, after
        // which the two lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.reading_d, this, true);
        cornerImageView = findViewById(R.id.reading_o);
        maskView = findViewById(R.id.reading_p);
        // The same dimension resource rounds all four corners.
        int radius = (int) ResourcesUtils.getDimension(getContext(), R.dimen.reading_a);

        cornerImageView.setCornerRadius(radius, radius, radius, radius);
    }

    /**
     * A fixed width set through setWidth; zero means the width comes from the measure spec.
     */
    private int width;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a spec of 1080 after setWidth(300) measures at 300 wide.
        if (this.width > 0) {
            width = this.width;
        }
        int height;
        if (width > 0) {
            height = calculateHeight(width);

            // Both specs are EXACTLY, so children are laid out against the fixed box, and
            // setMeasuredDimension then records the width and height computed here.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        } else {
            // A zero width, as from a spec of size 0 with no fixed width, leaves measuring to the
            // layout.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setBookCover(String bookCoverURL) {
        // Before inflation there is no image view, so the call is dropped.
        if (cornerImageView == null) {
            return;
        }

        try {
            ImageLoaderImpl.getInstance().displayImage(bookCoverURL, cornerImageView, R.drawable.reading_c);
        } catch (OutOfMemoryError e) {
            ImageLoaderImpl.getInstance().displayLocalImage(R.drawable.reading_c, cornerImageView);
        }
    }

    public void setMask(int mask) {
        if (maskView != null) {
            // Zero means no overlay; any other value is used as a drawable resource id.
            if (mask == 0) {
                maskView.setVisibility(GONE);
            } else {
                maskView.setVisibility(VISIBLE);
                maskView.setImageResource(mask);
            }
        }
    }

    public void setWidth(int width) {
        this.width = width;
        // Remeasures so onMeasure applies the new width.
        requestLayout();
    }

    // Height of a book cover with the given width
    public static int calculateHeight(int width) {
        // A width of 200 gives 200 × 1.1553398 = 231.07, truncated to 231.
        return (int) (width * 1.1553398f);
    }
}
