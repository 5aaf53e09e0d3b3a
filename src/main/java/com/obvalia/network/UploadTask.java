/*
 * Builds a multipart form POST from the engine-filled params and the given files, then sends it
 * through fetchJson. Each param becomes a text field. Each file becomes a part under
 * UploadFile.name, carrying the file's own name and MIME type. partBody is the hook subclasses
 * override to supply a different body for each file.
 */
package com.obvalia.network;

import java.util.Collection;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Multipart POST: each param (with the engine's common fields) as a form field, each file as a
 * part under its name, e.g. "data".
 */
public class UploadTask extends HttpTask {

    private final Collection<HttpEngine.UploadFile> files;

    public UploadTask(String url, HttpEngine engine, Collection<HttpEngine.UploadFile> files, JSONObject params,
                      Listener listener) {
        super(url, engine, listener);
        this.files = files;
        m_params = params;
    }

    @Override
    protected void onExecute() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        JSONObject fields = m_engine.filledParams(m_params);
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every value is sent in its string form, so a nested JSONObject is sent as its JSON
            // text.
            body.addFormDataPart(key, String.valueOf(fields.opt(key)));
        }
        if (files != null) {
            for (HttpEngine.UploadFile file : files) {
                // A missing or non-regular file fails the whole upload before any request is made.
                if (file.file == null || !file.file.isFile()) {
                    result = HttpEngine.Result.failure(HttpEngine.Result.ERROR_FILE, "file not found: " + file.file);
                    return;
                }
                // A file with no MIME type is sent as OCTET_TYPE.
                MediaType type = file.mimeType == null ? HttpEngine.OCTET_TYPE : MediaType.parse(file.mimeType);
                body.addFormDataPart(file.name, file.file.getName(), partBody(file, type));
            }
        }
        result = fetchJson(new Request.Builder().url(m_engine.resolveUrl(m_url)).post(body.build()), 0);
    }

    protected RequestBody partBody(HttpEngine.UploadFile file, MediaType type) {
        return RequestBody.create(type, file.file);
    }
}
