/*
 * Suspending contract that loads poster lists, either by numeric position or for the account
 * section.
 */
package com.rendavel.my.data

import androidx.lifecycle.LifecycleOwner
import com.obvalia.talk.baseservice.service.Poster

interface MyAdvertiseDataStore {
    suspend fun fetchAdvertise(position: Int): java.util.ArrayList<Poster>

    suspend fun fetchAccount(owner: LifecycleOwner?): java.util.ArrayList<Poster>
}
