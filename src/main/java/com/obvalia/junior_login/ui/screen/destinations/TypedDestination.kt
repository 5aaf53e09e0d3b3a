/*
 * A sealed interface that ties each destination object to its own NavArgs type.
 */
package com.obvalia.junior_login.ui.screen.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public sealed interface TypedDestination<T : Any> : DestinationSpec<T>
