/*
 * Chooses the picture book service base address: the test or production host when both the build
 * and the account are overseas, and an empty string in every other case.
 */
package com.alvevel.reading.product.model

import com.obvalia.baselogic.base.BaseApp
import com.obvalia.talk.baseservice.query.ServerUrlUtil
import com.obvalia.talk.profile.account.ServerAccountProfile

object PictureBookDomainManager {
    val domain: String
        get() {
            return if (BaseApp.isOverseasBuild() && ServerAccountProfile.getInstance().isOverseasAccount()) {
                if (ServerUrlUtil.isTest()) {
                    "https://int-test.picturebook.example/klian"
                } else {
                    "https://int.picturebook.example/klian"
                }
            }else{
                ""
            }
        }
}
