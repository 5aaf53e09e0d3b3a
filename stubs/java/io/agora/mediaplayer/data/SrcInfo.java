// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): a media source's bitrate and name.
package io.agora.mediaplayer.data;

public class SrcInfo {
    public int bitrateInKbps;
    public String name;
}
