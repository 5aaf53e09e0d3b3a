package com.obvalia.talk.baseservice.service

/**
 * Declares no members. requestOneClickLogin results are handled through observeLoginResult
 * instead.
 */
interface LoginListener
