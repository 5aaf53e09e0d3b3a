/*
 * Pairs a key string with its desp text and has no behavior of its own.
 */
package com.rendavel.classroom.old.model

class ProblemType constructor(
        val key: String,
        val desp: String
) {
}
