/*
 * Non-cancelable alert dialog with a custom layout that shows a fixed message, two clickable text
 * buttons and a hidden extra view.
 */
package com.obvalia.log.safe;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvalia.log.R;

public class SafeDialog extends AlertDialog {
    public SafeDialog(@NonNull Context context) {
        super(context);
    }

    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;

    @Override
    public void show() {
        // The layout and views are set only after super.show(), so the button fields stay null
        // until then and the listener setters must be called after show.
        super.show();

        setContentView(R.layout.safe_dialog);
        // Back presses and outside touches cannot dismiss it, so closing depends on the code
        // attached to the buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        messageView = findViewById(R.id.safe_dialog_message);
        positiveButton = findViewById(R.id.safe_dialog_positive);
        negativeButton = findViewById(R.id.safe_dialog_negative);

        findViewById(R.id.safe_dialog_extra).setVisibility(View.GONE);

        messageView.setText(R.string.safe_dialog_message);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
