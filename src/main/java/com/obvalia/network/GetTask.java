package com.obvalia.network;

import okhttp3.CacheControl;
import okhttp3.Request;

/**
 * GET of a JSON url; noCache asks every cache on the way for a fresh answer.
 */
public class GetTask extends HttpTask {

    private final boolean noCache;

    public GetTask(String url, boolean noCache, HttpEngine engine, Listener listener) {
        super(url, engine, listener);
        this.noCache = noCache;
    }

    @Override
    protected void onExecute() {
        Request.Builder builder = new Request.Builder().url(m_engine.resolveUrl(m_url));
        if (noCache) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        result = fetchJson(builder, 0);
    }
}
