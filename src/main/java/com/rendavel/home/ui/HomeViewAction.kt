/*
 * The screen actions that HomeViewModel.dispatch accepts, one case per action. OneOff and Refresh
 * each fan out into several of the other actions.
 */
package com.rendavel.home.ui

sealed class HomeViewAction {
    object OneOff : HomeViewAction()
    object FetchAdvertise : HomeViewAction()
    object Refresh : HomeViewAction()
    object FetchOrder : HomeViewAction()
    object CheckEnterClassroom : HomeViewAction()
    /**
     * The only action that carries data. Both values are passed unchanged to the classroom data
     * store.
     */
    data class CheckEnterVoiceCourseClassroom(val lessonId: Long, val kid: Long) : HomeViewAction()
    object CheckOpenMarket : HomeViewAction()
    object CheckStudyDiaryShare : HomeViewAction()
    object CheckOrderExpireDate : HomeViewAction()
    object FetchCourseInfo : HomeViewAction()
}
