package cn.weldalor.push.distribute;

import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

/**
 * Tells the server that a push was opened, with the push's callback param and the channel that
 * delivered it (the phone maker's push service, or "xpns" for the app's own).
 */
public class PushReportUtil {

    public static class ReportPram {
        public String callBackParam;
        public String channel;
    }

    public static void report(ReportPram pram) {
        new HttpTaskBuilder("/push/report")
                .addParam("call_back_param", pram.callBackParam)
                .addParam("channel", pram.channel)
                .execute();
    }
}
