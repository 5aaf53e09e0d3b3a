package com.obvalia.talk.baseservice.course

/**
 * The app's fixed courses ("kid" is a course id): each belongs to one course type and one service
 * (the backend's product line), and lessons of it open in that type's scene. Types: 1 junior
 * English, 2 junior English for the global channel, 3 Singapore math, 4 sinology, 5 English
 * training. An unknown course id has type 0 and service 0.
 */
object KidDefinition {

    private const val JUNIOR_KID = 1L
    private const val GLOBAL_KID = 2L
    private const val MATH_KID = 3L
    private const val SINOLOGY_KID = 4L
    private const val TRAINING_KID = 5L
    private const val SPECIAL_KID = 6L

    private val types = mapOf(
        JUNIOR_KID to 1, GLOBAL_KID to 2, MATH_KID to 3, SINOLOGY_KID to 4, TRAINING_KID to 5, SPECIAL_KID to 1
    )
    private val services = mapOf(
        JUNIOR_KID to 1L, GLOBAL_KID to 2L, MATH_KID to 3L, SINOLOGY_KID to 4L, TRAINING_KID to 5L, SPECIAL_KID to 7L
    )

    @JvmStatic
    fun getCourseType(kid: Long): Int = types[kid] ?: 0

    @JvmStatic
    fun isKidCourse(kid: Long): Boolean = types.containsKey(kid)

    @JvmStatic
    fun getServiceId(kid: Long): Long = services[kid] ?: 0L

    /** The first course of a type, or the junior English course for an unknown type. */
    @JvmStatic
    fun getDefaultKid(type: Int): Long = types.entries.firstOrNull { it.value == type }?.key ?: JUNIOR_KID

    @JvmStatic
    fun defaultKidId(): Long = JUNIOR_KID

    @JvmStatic
    fun getCurrentType(): Long = JUNIOR_KID

    @JvmStatic
    fun getSinologyKid(): Long = SINOLOGY_KID

    /** The course that is sold together with another and binds no study plan of its own. */
    @JvmStatic
    fun specialKid(): Long = SPECIAL_KID

    /**
     * The scene a lesson of this course opens in: its course type; a course outside the app's
     * own opens as a junior one (1). The flag is the callers' and changes nothing here.
     */
    @JvmStatic
    fun getScene(kid: Long, flag: Boolean): Int = getCourseType(kid).takeIf { it > 0 } ?: 1
}
