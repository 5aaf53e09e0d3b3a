package com.rendavel.classroom.old.model

/**
 * A problem the user reports from the classroom: the key of its ProblemType and the text.
 */
class Problem constructor(
        val id: String,
        val desc: String
)
