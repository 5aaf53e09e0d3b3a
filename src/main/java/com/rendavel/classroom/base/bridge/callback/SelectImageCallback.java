/*
 * Callback that receives the selected image names as a JSON array.
 */
package com.rendavel.classroom.base.bridge.callback;

import org.json.JSONArray;

public interface SelectImageCallback {
    void onImagesSelected(JSONArray names);
}
