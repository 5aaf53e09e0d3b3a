/*
 * Contract the account code uses to reach the network, image loading and the Android context: it
 * builds request URLs, starts plain and upload HTTP tasks that report to a listener, and loads
 * avatar pictures.
 */
package com.obvalia.account.helper;

import android.content.Context;
import android.content.res.Resources;

import com.obvalia.account.AccountUrlSuffix;
import com.obvalia.image.Picture;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;

import java.util.Collection;

import org.json.JSONObject;

public interface AccountTaskHelper {
    String getUrl(AccountUrlSuffix suffix);
    Picture loadAvatar(int px, String url);
    HttpTask startTask(String urlSuffix, JSONObject params, HttpTask.Listener listener);
    HttpTask startUploadTask(String urlSuffix, Collection<HttpEngine.UploadFile> uploadFiles, JSONObject params, HttpTask.Listener listener);
    Context getContext();
    Resources getResources();
}
