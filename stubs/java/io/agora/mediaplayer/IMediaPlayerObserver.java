// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the media player's callbacks.
package io.agora.mediaplayer;

import io.agora.mediaplayer.data.PlayerUpdatedInfo;
import io.agora.mediaplayer.data.SrcInfo;

public interface IMediaPlayerObserver {
    void onPlayerStateChanged(Constants.MediaPlayerState state, Constants.MediaPlayerError error);
    void onPositionChanged(long positionMs);
    void onPlayerEvent(Constants.MediaPlayerEvent event, long elapsedTime, String message);
    void onMetaData(Constants.MediaPlayerMetadataType type, byte[] data);
    void onPlayBufferUpdated(long playCachedBuffer);
    void onPreloadEvent(String src, Constants.MediaPlayerPreloadEvent event);
    void onAgoraCDNTokenWillExpire();
    void onPlayerSrcInfoChanged(SrcInfo from, SrcInfo to);
    void onPlayerInfoUpdated(PlayerUpdatedInfo info);
    void onAudioVolumeIndication(int volume);
}
