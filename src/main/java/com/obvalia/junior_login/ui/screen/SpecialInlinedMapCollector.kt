package com.obvalia.junior_login.ui.screen

import com.ramcosta.composedestinations.spec.DestinationSpec
import com.obvalia.junior_login.ui.screen.destinations.TypedDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * 将导航目的地流转换为 TypedDestination 流
 */
fun Flow<DestinationSpec<*>?>.mapToTypedDestination(): Flow<TypedDestination<*>> =
    mapNotNull { it as TypedDestination<*>? }
