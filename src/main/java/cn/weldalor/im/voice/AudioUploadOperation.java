package cn.weldalor.im.voice;

import cn.cydevex.web.IWebBridge;
import cn.cydevex.web.VoiceMessageContent;

import com.obvalia.network.HttpTask;

/**
 * Uploads a recorded voice clip for a voice message or a podcast.
 */
public class AudioUploadOperation {

    /**
     * data is either the voice message content (VoiceMessageContent JSON) or the clip's file path.
     * On success the listener gets the content JSON with the uploaded address.
     */
    public static HttpTask uploadAudio(String data, IWebBridge.OnAudioUploaded listener) {
        String content = data;
        if (data != null && !data.trim().startsWith("{")) {
            content = new VoiceMessageContent(data, 0).toJson().toString();
        }
        return IWebBridge.uploadAudio(null, null, content, listener);
    }
}
