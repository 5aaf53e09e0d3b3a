/*
 * Wraps callback-based lookups in suspending calls that resume with a list of Poster values and
 * never surface errors as exceptions. fetchAdvertise resolves an AdvertiseService through ARouter
 * and returns an empty list when the service is missing or the query fails. fetchAccount posts an
 * empty JSON body and builds local wallet and coupon entries. It adds a contract entry only when
 * the response carries a non-empty route. Each entry's image points at a bundled resource through
 * an android.resource URI.
 */
package com.rendavel.my.data

import android.content.ContentResolver
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.my.R
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.Poster
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

class MyAdvertiseDataStoreImpl : MyAdvertiseDataStore {

    override suspend fun fetchAdvertise(position: Int): java.util.ArrayList<Poster> {
        return suspendCoroutine {
            // The path is resolved at call time, and the as? cast turns an unregistered or
            // differently typed target into null instead of throwing.
            val service = ARouter.getInstance().build("/advertise/service/getposter")
                .navigation() as? AdvertiseService
            // A missing service resolves to an empty list right away, so the caller is not left
            // suspended waiting for a callback.
            if (service == null) {
                it.resume(arrayListOf())
                return@suspendCoroutine
            }
            // The first lambda handles success and replaces a null list with an empty one; the
            // trailing lambda handles failure and also resolves to an empty list.
            service?.queryPosterListByPosition(position, { posters ->
                it.resume(posters ?: arrayListOf())
            }) { _ ->
                it.resume(arrayListOf())
            }
        }

    }

    override suspend fun fetchAccount(owner: LifecycleOwner?): java.util.ArrayList<Poster> {
        return suspendCoroutine {
            HttpTaskBuilder("/ugc/curriculum/contract/list/router/get").apply {
                setParams(JSONObject())
                setLifecycleOwner(owner)
                // The listener is the only place this coroutine resumes, so if it is never
                // invoked, fetchAccount stays suspended.
                setListener { task ->
                    val result = task.result
                    if (result.success) {
                        // A missing ent object leaves route null, and a missing route key gives an
                        // empty string; buildPosters treats both like a failed request.
                        val ent = result.data.optJSONObject("ent")
                        val route = ent?.optString("route")
                        it.resume(buildPosters(route))
                    } else {
                        // This relies on the default empty route, so a failed request still yields
                        // the wallet and coupon entries.
                        it.resume(buildPosters())
                    }
                }
                execute()
            }
        }
    }

    /**
     * The order is fixed: wallet, coupon, then contract when present. For example, route "/x"
     * gives three posters, while null or "" gives two.
     */
    private fun buildPosters(route: String? = ""): java.util.ArrayList<Poster> {
        return if (TextUtils.isEmpty(route)) {
            arrayListOf(buildWalletPoster(), buildCouponPoster())
        } else {
            // isEmpty returned false on this branch, so route is non-null here.
            arrayListOf(buildWalletPoster(), buildCouponPoster(), buildContractPoster(route!!))
        }
    }


    /**
     * Unlike the coupon and wallet builders, this one takes its path from the server response
     * instead of a fixed string.
     */
    private fun buildContractPoster(route: String): Poster {
        return Poster(
            resourceUri(BaseApp.getInstance(), R.mipmap.icon_my_contract),
            route,
            BaseApp.getInstance().getString(R.string.my_activity_my_contract),
            false
        )
    }

    private fun buildCouponPoster(): Poster {
        return Poster(
            resourceUri(BaseApp.getInstance(), R.mipmap.icon_my_coupon),
            "/pay/coupon/mycoupon",
            BaseApp.getInstance().getString(R.string.my_activity_my_coupon),
            false
        )
    }

    private fun buildWalletPoster(): Poster {
        return Poster(
            resourceUri(BaseApp.getInstance(), R.mipmap.icon_my_wallet),
            "/wallet/activity/my",
            BaseApp.getInstance().getString(R.string.my_wallet_recharge_prompt),
            false
        )
    }

    // Builds an android.resource:// URI for a bundled resource
    private fun resourceUri(context: Context, resId: Int): String {
        val resources = context.resources
        return ContentResolver.SCHEME_ANDROID_RESOURCE +
            "://"+"${resources.getResourcePackageName(resId)}/${resources.getResourceTypeName(resId)}/${resources.getResourceEntryName(resId)}"
    }

}
