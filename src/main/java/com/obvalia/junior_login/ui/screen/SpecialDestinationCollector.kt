/*
 * Accepts any DestinationSpec and forwards it to a TypedDestination collector, casting each value
 * on the way.
 */
package com.obvalia.junior_login.ui.screen

import com.ramcosta.composedestinations.spec.DestinationSpec
import com.obvalia.junior_login.ui.screen.destinations.TypedDestination
import kotlinx.coroutines.flow.FlowCollector

public class SpecialDestinationCollector(
    private val collector: FlowCollector<TypedDestination<*>>,
) : FlowCollector<DestinationSpec<*>> {

    override suspend fun emit(value: DestinationSpec<*>) {
        // A value that is not a TypedDestination throws ClassCastException here and ends the
        // collection.
        collector.emit(value as TypedDestination<*>)
    }
}
