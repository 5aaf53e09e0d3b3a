/*
 * Presents a flow of DestinationSpec as a flow of TypedDestination. Each collect call subscribes
 * to upstream again, wrapping the caller's collector in SpecialDestinationCollector, which casts
 * every element.
 */
package com.obvalia.junior_login.ui.screen

import com.ramcosta.composedestinations.spec.DestinationSpec
import com.obvalia.junior_login.ui.screen.destinations.TypedDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SpecialDestinationFlow(
    private val upstream: Flow<DestinationSpec<*>>,
) : Flow<TypedDestination<*>> {

    override suspend fun collect(collector: FlowCollector<TypedDestination<*>>) {
        upstream.collect(SpecialDestinationCollector(collector))
    }
}
