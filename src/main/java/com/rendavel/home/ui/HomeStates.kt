package com.rendavel.home.ui

import androidx.lifecycle.MutableLiveData
import com.rendavel.home.data.model.ClassroomModel
import com.rendavel.home.data.model.HomeOrderCardModel
import com.rendavel.home.data.model.VoiceCourseClassroomModel
import com.rendavel.junior.dialog.PackageExpirationDlg
import com.obvalia.baselogic.banner.Banner
import com.obvalia.talk.baseservice.service.Poster

/**
 * What the Sinology home page shows. The lists and the order card are replaced by copy(); the
 * one-off events are LiveData that every copy shares, so observers stay attached.
 */
data class HomeStates(
    val banners: ArrayList<Banner> = ArrayList(),
    val order: HomeOrderCardModel = HomeOrderCardModel.defult,
    val jingang: ArrayList<Poster> = ArrayList(),
    val recCourse: ArrayList<Poster> = ArrayList(),
    /** True once the advertise, entry and order fetches have all reported. */
    val finishRefresh: MutableLiveData<Boolean> = MutableLiveData(),
    val canEnterClassroom: MutableLiveData<ClassroomModel> = MutableLiveData(),
    val canEnterVoiceCourseClassroom: MutableLiveData<VoiceCourseClassroomModel> = MutableLiveData(),
    val orderExpireDate: MutableLiveData<ArrayList<PackageExpirationDlg.PackageExpireInfo>> = MutableLiveData(),
    val openMarket: MutableLiveData<Boolean> = MutableLiveData()
)
