package com.obvalia.talk.baseservice.data

/**
 * Marks a data class that Gson fills from the backend's JSON.
 */
interface GsonParseData
