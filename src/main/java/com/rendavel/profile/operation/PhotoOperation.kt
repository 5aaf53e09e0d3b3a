/*
 * Sends a JSON array of photo infos to the add endpoint and reports either success or the server's
 * error message through OnAddPhoto.
 */
package com.rendavel.profile.operation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONArray

@StabilityInferred(parameters = 0)
object PhotoOperation {

    interface OnAddPhoto {
        fun onSuccess()
        fun onFailure(message: String?)
    }

    private fun onAddPhotoResult(onAddPhoto: OnAddPhoto?, task: HttpTask) {
        // If the listener is null, the result is dropped without notice in both branches.
        if (task.result.success) {
            onAddPhoto?.onSuccess()
        } else {
            onAddPhoto?.onFailure(task.result.errorMessage())
        }
    }

    fun addPhotos(owner: LifecycleOwner?, array: JSONArray?, onAddPhoto: OnAddPhoto?) {
        // The whole array goes out as the single "infos" parameter, and the request is bound to
        // the given owner.
        HttpTaskBuilder("/media/photo/add")
                .addParam("infos", array)
                .setLifecycleOwner(owner)
                .setListener { task ->
                    onAddPhotoResult(onAddPhoto, task)
                }
                .execute()
    }
}
