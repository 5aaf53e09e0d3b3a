// Stand-in for Tencent TRTC (com.tencent.trtc): parameter and result types.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
    }

    public static class TRTCQuality {
    }

    public static class TRTCAudioVolumeEvaluateParams {
    }
}
