// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): a view that shows a local or remote video.
package io.agora.rtc2.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int uid;
    public int renderMode;
    public int sourceType;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
