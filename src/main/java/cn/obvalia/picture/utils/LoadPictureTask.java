/*
 * Scans the external image or video media store on a background thread. It builds a newest-first
 * list of entries whose files exist, plus a list of folder buckets with item counts.
 * doInBackground fills and sorts both lists, and onPostExecute then hands them to the listener
 * unless cancel() was called. The lists are never cleared, so one instance fills them once.
 */
package cn.obvalia.picture.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.obvalia.picture.model.Bucket;

import com.obvalia.network.ThreadPool;
import com.obvalia.talk.baseservice.picture.Picture;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class LoadPictureTask extends ThreadPool {

    private ContentResolver resolver;
    private LoadPictureListener listener;
    private final ArrayList<Picture> pictures = new ArrayList<>();
    private final ArrayList<Bucket> buckets = new ArrayList<>();
    /**
     * Set by cancel(), and checked after each cursor row, before sorting and before the listener
     * is called.
     */
    private boolean cancelled = false;
    private boolean isImageQuery;

    public interface LoadPictureListener {

        void onPicturesLoaded(ArrayList<Picture> pictures, ArrayList<Bucket> buckets);

    }

    public LoadPictureTask(ContentResolver resolver, boolean isImageQuery, LoadPictureListener listener) {
        this.resolver = resolver;
        this.listener = listener;
        this.isImageQuery = isImageQuery;
    }

    /**
     * Orders entries by dateAdded, newest first. Equal timestamps compare as 0, and because
     * Collections.sort is stable they keep their query order.
     */
    private static int compareByDateDesc(Picture first, Picture second) {
        if (first.getDateAdded() == second.getDateAdded()) {
            return 0;
        }

        if (first.getDateAdded() < second.getDateAdded()) {
            return 1;
        }

        return -1;
    }

    private void sortResults() {
        Collections.sort(pictures, LoadPictureTask::compareByDateDesc);

        // Move the camera bucket to the front
        for (Bucket b : buckets) {
            if (b.isCamera()) {
                // Only the first camera bucket is moved. The break straight after changing the
                // list stops the for-each iterator from advancing over the modified list.
                buckets.remove(b);
                buckets.add(0, b);
                break;
            }
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        cancelled = true;
    }

    @Override
    protected void doInBackground() {
        SparseArray<Bucket> bucketMap = new SparseArray<>();
        // true queries images and false queries videos; both queries use the same columns.
        boolean query_if = isImageQuery;
        final String[] projection = new String[] {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE
        };

        Uri uri;
        if (query_if) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        // No selection or sort order is passed, so the only ordering is the one sortResults
        // applies afterwards.
        Cursor cursor = resolver.query(
                uri,
                projection, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            int columns_id = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int columns_media_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int columns_date_added = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
            int columns_bucket_id = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID);
            int columns_bucket_display_name = cursor.getColumnIndex(
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
            int columns_mime_type = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);

            do {
                final int mBucketId = cursor.getInt(columns_bucket_id);
                Picture picture = new Picture();
                picture.setId(cursor.getInt(columns_id));
                picture.setBucketId(mBucketId);
                picture.setPath(cursor.getString(columns_media_data));
                picture.setMimeType(cursor.getString(columns_mime_type));

                // In a do-while, continue still evaluates the loop condition, so a skipped row
                // still checks for cancellation and advances the cursor. Skipped rows also create
                // no bucket and add nothing to counts.
                if (TextUtils.isEmpty(picture.getPath()) || !new File(picture.getPath()).exists()) {
                    //文件不存在的话，不加到列表中
                    continue;
                }

                picture.setDateAdded(cursor.getLong(columns_date_added));
                pictures.add(picture);

                // The first kept row of a bucket creates it with that row's display name, and
                // buckets keep first-seen order until sortResults runs.
                Bucket bucket = bucketMap.get(mBucketId);
                if (bucket == null) {
                    bucket = new Bucket();
                    bucket.setBucketId(mBucketId);
                    bucket.setDisplay(cursor.getString(columns_bucket_display_name));

                    bucketMap.put(mBucketId, bucket);
                    buckets.add(bucket);
                }

                bucket.setPictureCount(bucket.getPictureCount() + 1);
                // The last-media fields end up holding the bucket's last kept row in cursor order,
                // which need not be its newest item.
                bucket.setLastMediaId(picture.getId());
                bucket.setLastMediaPath(picture.getPath());

            } while (!cancelled && cursor.moveToNext());
        }

        // The cursor is closed whether the loop finished or stopped because of cancellation.
        if (cursor != null) {
            cursor.close();
        }

        if (!cancelled) {
            sortResults();
        }
    }

    @Override
    protected void onPostExecute() {
        // A cancelled task never calls the listener, even when loading had already finished.
        if (cancelled) {
            return;
        }
        listener.onPicturesLoaded(pictures, buckets);
    }
}
