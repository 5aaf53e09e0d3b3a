package com.obvalia.login.activity.branch;

import com.obvalia.login.activity.LoginInputVerifyCodeActivity;

/**
 * The verify code page on pads, sized like the pad login (768dp by height).
 */
public class PadLoginInputVerifyCodeActivity extends LoginInputVerifyCodeActivity {
    @Override
    public boolean checkIsBaseOnWidth() {
        return false;
    }

    @Override
    public float getBaseSizeInDP() {
        return 768f;
    }
}
