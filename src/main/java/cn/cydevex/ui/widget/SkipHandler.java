/*
 * Forwards messages with what == 1 to the splash listener as an image skip;
 * SplashView.parseDataComplete removes pending ones.
 */
package cn.cydevex.ui.widget;

import android.os.Handler;
import android.os.Message;

class SkipHandler extends Handler {
    SplashView splashView;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (splashView.listener != null) {
                splashView.listener.skip(2);
            }
        }
    }
}
