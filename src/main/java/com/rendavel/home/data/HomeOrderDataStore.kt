/*
 * Contract for loading the home order card, which may be null, and the list of package expiration
 * infos, each call taking an optional lifecycle owner.
 */
package com.rendavel.home.data

import androidx.lifecycle.LifecycleOwner
import com.rendavel.home.data.model.HomeOrderCardModel
import com.rendavel.junior.dialog.PackageExpirationDlg

interface HomeOrderDataStore {
    fun fetchOrderCard(owner: LifecycleOwner?, result: (order: HomeOrderCardModel?) -> Unit)

    fun fetchPackageExpireInfos(
        owner: LifecycleOwner?,
        result: (infos: ArrayList<PackageExpirationDlg.PackageExpireInfo>) -> Unit
    )
}
