package com.alvevel.reading.widgets;

import android.app.Activity;
import android.app.AlertDialog;

import com.alvevel.reading.R;
import com.alvevel.reading.book.model.PictureBook;
import com.alvevel.reading.product.model.PictureBookProduct;

/**
 * The alert a locked picture book shows: it tells how the book is unlocked (sign in or share,
 * from the product's lock status) and hands the unlock back to the caller on confirm.
 */
public class PictureBookUnlockAlert {

    public interface OnUnlockListener {
        void onUnlock();
    }

    private PictureBookUnlockAlert() {
    }

    /**
     * lockStatus is a PictureBookProduct.PictureBookLockStatus value. Nothing is shown for a finishing
     * activity; cancelling leaves the book locked.
     */
    public static void show(Activity activity, PictureBook book, PictureBookProduct product, int lockStatus,
                            OnUnlockListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int message = PictureBookProduct.PictureBookLockStatus.fromValue(lockStatus)
                == PictureBookProduct.PictureBookLockStatus.shareLock
                ? R.string.reading_unlock_by_share : R.string.reading_unlock_by_sign_in;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(R.string.reading_close, null)
                .setPositiveButton(R.string.reading_unlock_confirm, (dialog, which) -> {
                    if (listener != null) {
                        listener.onUnlock();
                    }
                })
                .show();
    }
}
