/*
 * Builds a click handler that, when invoked, navigates the fragment's activity to the poster's
 * route.
 */
package com.rendavel.my

import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster

internal inline fun TrainingMyFragment.PosterClick(
    poster: Poster,
): () -> Unit = { RouterConstants.navigate(activity, poster.route) }
