package com.rendavel.onlineclass.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Gets the connect data of a test classroom. There is no camera scanner here: the text the code
 * holds is typed in, and it is returned under "key_data" with RESULT_OK.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putExtra("key_data", text));
            }
            finish();
        });
        layout.addView(input);
        layout.addView(confirm);
        setContentView(layout);
    }
}
