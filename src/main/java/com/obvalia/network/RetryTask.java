/*
 * Sends the same JSON POST again until the server answers below 500, the retries run out, or the
 * task is cancelled. Builder collects the url, engine, params, per-attempt timeout, extra headers
 * and listener. The private constructor clamps a negative retry count to zero. Each attempt
 * rebuilds the request with the headers and fetches it through fetchJson. The last attempt's
 * result is the one the listener receives.
 */
package com.obvalia.network;

import java.util.Map;

import org.json.JSONObject;

/**
 * A PostTask that is sent again, up to retryCount more times, while no answer arrives or the
 * server answers 5xx. timeout bounds each attempt, in seconds.
 */
public class RetryTask extends PostTask {

    /**
     * Base of a linear backoff: after attempt n (counted from 0) the wait is (n+1) × 1000 ms. With
     * retryCount 2 the waits are 1 s and then 2 s, across 3 attempts.
     */
    private static final long RETRY_DELAY_MS = 1000;

    private final int retryCount;
    private final int timeout;
    private final Map<String, String> headers;

    private RetryTask(Builder builder) {
        super(builder.url, builder.engine, builder.params, builder.listener);
        retryCount = Math.max(0, builder.retryCount);
        timeout = builder.timeout;
        headers = builder.headers;
    }

    @Override
    protected void onExecute() {
        for (int attempt = 0; ; attempt++) {
            result = fetchJson(HttpEngine.withHeaders(m_engine.jsonPost(m_url, m_params), headers), timeout);
            // A statusCode of 0 or below counts as no answer. A 4xx counts as answered and is not
            // retried.
            boolean answered = result.statusCode > 0 && result.statusCode < 500;
            // attempt starts at 0, so at most retryCount + 1 requests are sent.
            if (answered || attempt >= retryCount || isCancelled()) {
                return;
            }
            try {
                Thread.sleep(RETRY_DELAY_MS * (attempt + 1));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static class Builder {
        private String url;
        private HttpEngine engine;
        private JSONObject params;
        private int timeout;
        private int retryCount;
        private Map<String, String> headers;
        private Listener listener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHttpEngine(HttpEngine engine) {
            this.engine = engine;
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder setTimeout(int seconds) {
            this.timeout = seconds;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public RetryTask build() {
            return new RetryTask(this);
        }
    }
}
