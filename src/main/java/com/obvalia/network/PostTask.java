package com.obvalia.network;

import org.json.JSONObject;

/**
 * POST of params as a JSON body, with the engine's common fields added.
 */
public class PostTask extends HttpTask {

    public PostTask(String url, HttpEngine engine, JSONObject params, Listener listener) {
        super(url, engine, listener);
        m_params = params;
    }

    @Override
    protected void onExecute() {
        result = fetchJson(m_engine.jsonPost(m_url, m_params), 0);
    }
}
