package com.rendavel.my.viewmodel

import com.obvalia.talk.baseservice.query.CoroutineQueryListener

/**
 * Listener of the session that loads the my page's posters and contract route. Each query hands
 * its own result on, so nothing is left to do when the session ends.
 */
class MyFragmentDataBuilder : CoroutineQueryListener
