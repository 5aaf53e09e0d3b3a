/*
 * Opens in one of three modes set by the launch helpers, asks ProductManager for that mode's
 * pages, and shows them in a horizontal RecyclerView that snaps to one page at a time. When
 * scrolling settles on a new page, the page index is shown and listening progress is reported,
 * except in record mode, where no audio plays and a ProductRecorder records the current page
 * instead. Each successful recording is stored on its page, and the publish button appears once
 * every page that needs a recording has audio.
 */
package com.alvevel.reading.product.ui.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.alvevel.reading.R;
import com.alvevel.reading.book.model.PictureBook;
import com.alvevel.reading.product.model.AudioSentenceScore;
import com.alvevel.reading.product.model.PictureBookPage;
import com.alvevel.reading.product.model.PictureBookPageList;
import com.alvevel.reading.product.model.PictureBookProduct;
import com.alvevel.reading.product.model.ProductManager;
import com.alvevel.reading.product.model.ProductRecorder;

/**
 * Reads a picture book page by page: a product someone recorded, the official reading of a book, or
 * the student's own unfinished recording of a book, which can be recorded page by page and
 * published. Each page shows its picture and text and plays its audio when it comes into view.
 */
public class PictureBookPagesActivity extends FragmentActivity implements PictureBookPageList.LoadListener {

    /**
     * Intent extra keys: start writes them and onCreate reads them back, so the two must stay in
     * step.
     */
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_ORIENTATION = "orientation";
    private static final String EXTRA_PRODUCT_TYPE = "product_type";

    /**
     * Values carried in EXTRA_MODE; a missing or unknown value takes the same path as
     * MODE_PRODUCT.
     */
    static final int MODE_PRODUCT = 1;
    static final int MODE_OFFICIAL = 2;
    static final int MODE_RECORD = 3;

    /**
     * Created in onCreate after the adapter is attached, which is why the adapter checks it for
     * null.
     */
    private ProductManager manager;
    private ProductRecorder recorder;
    private int mode;
    private int productType;
    /**
     * -1 until the first page is selected, so onPageSelected(0) isn't skipped as a repeat.
     */
    private int currentPage = -1;
    /**
     * The page a recording was started on; onRecordSuccess writes to this page rather than
     * currentPage, since the user may swipe before the result arrives.
     */
    private int recordingPage = -1;
    /**
     * Makes reportListenStart run at most once per activity, on the first audio actually played.
     */
    private boolean listenStarted;
    private MediaPlayer player;

    private TextView statusView;
    private TextView recordView;
    private TextView publishView;
    private final PageAdapter adapter = new PageAdapter();

    /**
     * A recorded product; productType is the product's type (0 normal, 1 official, 2 explained).
     */
    public static void openProduct(Context context, long productId, PictureBook.Orientation orientation, int productType) {
        start(context, MODE_PRODUCT, productId, orientation, productType);
    }

    /**
     * The official reading of a book.
     */
    public static void openOfficialProduct(Context context, long bookId, PictureBook.Orientation orientation) {
        // Passes a book id, not a product id; onCreate hands it to loadOfficialPages.
        start(context, MODE_OFFICIAL, bookId, orientation, PictureBookProduct.PRODUCT_TYPE_OFFICIAL);
    }

    /**
     * The student's own recording of a book, to record the pages and publish it.
     */
    public static void openBook(Context context, long bookId, PictureBook.Orientation orientation) {
        start(context, MODE_RECORD, bookId, orientation, PictureBookProduct.PRODUCT_TYPE_NORMAL);
    }

    /**
     * A null context is ignored. Orientation travels as its int value, 0 when null.
     */
    private static void start(Context context, int mode, long id, PictureBook.Orientation orientation, int productType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PictureBookPagesActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_ORIENTATION, orientation == null ? 0 : orientation.value());
        intent.putExtra(EXTRA_PRODUCT_TYPE, productType);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mode = intent.getIntExtra(EXTRA_MODE, MODE_PRODUCT);
        long id = intent.getLongExtra(EXTRA_ID, 0);
        productType = intent.getIntExtra(EXTRA_PRODUCT_TYPE, 0);
        // Only Horizontal locks the screen to landscape; any other value keeps the default.
        if (PictureBook.Orientation.fromValue(intent.getIntExtra(EXTRA_ORIENTATION, 0)) == PictureBook.Orientation.Horizontal) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_picture_book_pages);
        statusView = findViewById(R.id.picture_book_status);
        recordView = findViewById(R.id.picture_book_record);
        publishView = findViewById(R.id.picture_book_publish);
        RecyclerView pagesView = findViewById(R.id.picture_book_pages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pagesView.setLayoutManager(layoutManager);
        pagesView.setAdapter(adapter);
        // The snap helper settles each fling on one page, and since each item is as wide as the
        // list, the first completely visible item is the page shown.
        new PagerSnapHelper().attachToRecyclerView(pagesView);
        pagesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acting only when scrolling stops skips pages passed on the way; onPageSelected
                // ignores the -1 returned when no item is fully visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onPageSelected(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        findViewById(R.id.picture_book_close).setOnClickListener(v -> finish());

        statusView.setText(R.string.reading_loading);
        manager = new ProductManager(this);
        // The listener is set before any load call so its callbacks reach this activity.
        manager.setPageLoadListener(this);
        if (mode == MODE_OFFICIAL) {
            manager.loadOfficialPages(id);
        } else if (mode == MODE_RECORD) {
            manager.loadUnfinishedProductPages(id);
            // Record mode loads the student's unfinished product and also wires the record and
            // publish buttons.
            setUpRecording();
        } else {
            manager.loadProductPages(id, productType);
        }
    }

    private void setUpRecording() {
        recorder = new ProductRecorder(this);
        recordView.setVisibility(View.VISIBLE);
        recorder.setRecordListener(new ProductRecorder.RecordListener() {
            @Override
            public void onRecordStatusChanged(int status) {
                // Recording shows the stop label, uploading shows the uploading label, and any
                // other status shows start.
                recordView.setText(status == ProductRecorder.RECORD_RECORDING ? R.string.reading_record_stop
                        : status == ProductRecorder.RECORD_UPLOADING ? R.string.reading_record_uploading : R.string.reading_record_start);
            }

            @Override
            public void onRecordSuccess(String url, AudioSentenceScore score) {
                // Uses recordingPage so the result lands on the page that was recorded even after
                // a swipe; a null page is skipped.
                PictureBookPage page = manager.pageAt(recordingPage);
                if (page != null) {
                    page.setAudioUrl(url);
                    page.setScore(score);
                }
                // Publish is rechecked because this recording may have been the last one missing.
                adapter.notifyDataSetChanged();
                updatePublish();
            }

            @Override
            public void onRecordFailure(String errorTips) {
                statusView.setText(errorTips);
            }
        });
        recordView.setOnClickListener(v -> {
            // A tap during a recording ends it instead of starting another.
            if (recorder.isActiveRecord()) {
                recorder.completeRecord();
                return;
            }
            PictureBookProduct product = manager.getProduct();
            PictureBookPage page = manager.pageAt(currentPage);
            // Nothing starts unless both the product and the current page are found.
            if (product != null && page != null) {
                stopAudio();
                recordingPage = currentPage;
                recorder.startRecord(product.getProcutId(), page.getPageId());
            }
        });
        publishView.setOnClickListener(v -> {
            PictureBookProduct product = manager.getProduct();
            if (product == null) {
                return;
            }
            // Disabled while the request runs so a second tap can't publish twice; success hides
            // the button, and failure re-enables it for a retry.
            publishView.setEnabled(false);
            manager.publishProduct(this, product.getProcutId(), new ProductManager.ProductPublishListener() {
                @Override
                public void onPublishSuccess() {
                    statusView.setText(R.string.reading_published);
                    publishView.setVisibility(View.GONE);
                }

                @Override
                public void onPublishFailure(String errorMessage) {
                    publishView.setEnabled(true);
                    statusView.setText(TextUtils.isEmpty(errorMessage) ? getString(R.string.load_failed) : errorMessage);
                }
            });
        });
    }

    /**
     * Publishing is offered once every page that needs a recording has one.
     */
    private void updatePublish() {
        // Only record mode has a publish button, and nothing can be judged before the pages load.
        if (mode != MODE_RECORD || manager.pages() == null) {
            return;
        }
        // Starts true only when there are pages, so an empty book never offers publishing; with
        // three pages where only page 2 needs a recording, the button stays hidden until page 2
        // has audio.
        boolean complete = manager.pageCount() > 0;
        for (int i = 0; i < manager.pageCount(); i++) {
            PictureBookPage page = manager.pageAt(i);
            if (page != null && page.needRecord() && !page.hasAudio()) {
                complete = false;
            }
        }
        publishView.setVisibility(complete ? View.VISIBLE : View.GONE);
    }

    private void onPageSelected(int position) {
        // Skips -1, the page already current and positions past the loaded pages, so repeated idle
        // events on one page don't restart its audio.
        if (position < 0 || position == currentPage || position >= manager.pageCount()) {
            return;
        }
        currentPage = position;
        // The index is shown 1-based: position 0 of 12 pages reads as 1 of 12.
        statusView.setText(getString(R.string.reading_page_index, position + 1, manager.pageCount()));
        PictureBookPage page = manager.pageAt(position);
        // Official mode always plays the official audio; other modes play the page's own recording
        // and fall back to the official audio when it has none.
        playAudio(page == null ? null : (mode == MODE_OFFICIAL || TextUtils.isEmpty(page.getAudioUrl()) ? page.getOfficialAudioUrl() : page.getAudioUrl()));
        // Reaching the last page counts as finishing, outside record mode; returning to it later
        // reports again, since currentPage changed in between.
        if (mode != MODE_RECORD && position == manager.pageCount() - 1) {
            manager.reportListenFinish();
        }
    }

    private void playAudio(String url) {
        stopAudio();
        // Record mode never plays, and an empty url leaves the page silent.
        if (TextUtils.isEmpty(url) || mode == MODE_RECORD) {
            return;
        }
        // Sent once, with the product type from the intent.
        if (!listenStarted) {
            listenStarted = true;
            manager.reportListenStart(productType);
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            // prepareAsync loads off the main thread; playback starts from the prepared callback.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            stopAudio();
        }
    }

    private void stopAudio() {
        if (player != null) {
            // Releasing frees the player, and clearing the field makes a later stop do nothing.
            player.release();
            player = null;
        }
    }

    @Override
    public void onLoadFailure(String errorMsg) {
        statusView.setText(TextUtils.isEmpty(errorMsg) ? getString(R.string.load_failed) : errorMsg);
    }

    @Override
    public void onSomePagesLoaded() {
        adapter.notifyDataSetChanged();
        // Selects page 0 as soon as the first pages arrive; if page 0 is already current,
        // onPageSelected ignores the call.
        onPageSelected(0);
    }

    @Override
    public void onAllPagesLoaded() {
        adapter.notifyDataSetChanged();
        PictureBook book = manager.pages().getPictureBook();
        if (book != null) {
            ((TextView) findViewById(R.id.picture_book_title)).setText(book.getTitle());
        }
        updatePublish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAudio();
        // Leaving the screen stops playback and cancels an unfinished recording.
        if (recorder != null && recorder.isActiveRecord()) {
            recorder.cancelRecord();
        }
    }

    /**
     * Reads pages straight from the manager, so it keeps no copy and must be notified after each
     * load or change.
     */
    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {
        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // Each item takes the list's width so one page fills it; before the list is measured
            // its width is 0, and MATCH_PARENT is used instead.
            item.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            // Zero height with weight 1 gives the picture all the height the text leaves.
            item.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            TextView text = new TextView(parent.getContext());
            text.setPadding(24, 16, 24, 16);
            item.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PageHolder(item, image, text);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            PictureBookPage page = manager.pageAt(position);
            if (page == null) {
                return;
            }
            ImageLoaderImpl.getInstance().displayImage(page.getOriginUrl(), holder.image, R.drawable.reading_c);
            holder.text.setText(page.getText());
        }

        @Override
        public int getItemCount() {
            // 0 until the manager exists and its page list has loaded.
            return manager == null || manager.pages() == null ? 0 : manager.pageCount();
        }
    }

    private static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;

        PageHolder(View itemView, ImageView image, TextView text) {
            super(itemView);
            this.image = image;
            this.text = text;
        }
    }
}
