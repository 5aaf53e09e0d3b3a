package com.rendavel.home.common

/**
 * The three ways a home page reloads its data. Each view model says what they fetch.
 */
abstract class HomeDataRefreshManger {

    /** Reloads the course and appointment data only. */
    protected abstract fun onRefresh()

    /** Reloads the course data and the order card. */
    protected abstract fun onRefreshAndReloadOrder()

    /** Reloads everything, posters included, with the loading view shown again. */
    protected abstract fun onRefreshWithLoadingHidden()

    /**
     * Time of the last reload of any kind, in milliseconds.
     */
    var lastRefreshTime = 0L
        private set

    /** After an appointment changes. */
    fun refreshAppointment() {
        lastRefreshTime = System.currentTimeMillis()
        onRefresh()
    }

    /** When the page comes back or its tab is tapped again. */
    fun refresh() {
        lastRefreshTime = System.currentTimeMillis()
        onRefreshAndReloadOrder()
    }

    /** The first load, or a retry after being offline. */
    fun loadAll() {
        lastRefreshTime = System.currentTimeMillis()
        onRefreshWithLoadingHidden()
    }
}
