/*
 * Wraps content in a full-size box and overlays a loading view while dataFinished is null, or an
 * error view whose retry calls refresh. When dataFinished is true, connectivity is checked and
 * stored in a remembered flag that controls the error view.
 */
package com.rendavel.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.rendavel.home.training.view.HomeNetworkError
import com.obvalia.compose.widget.LoadingView
import com.obvalia.network.Util

@Composable
fun NetworkScreen(context: Context, dataFinished: State<Boolean?>, color:Color = Color.White, refresh: () -> Unit, content: @Composable () -> Unit){
    // Starts true so no error view shows before the first finished load; while dataFinished is
    // false the last stored result stays in place.
    var netState = remember {
        mutableStateOf(true)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color),
        contentAlignment = Alignment.Center
    ) {

        // Drawn first so the overlays below stack above it in the Box.
        content()

        if (!isDataFinished(netState)) {
            HomeNetworkError { refresh() }
        }

        if (dataFinished.value == null) {
            LoadingView()
        }

        // Once loading has finished, re-check connectivity to decide whether the error view shows
        if (dataFinished.value == true) {
            // Writes state during composition; an equal value does not trigger recomposition, so
            // only a change in connectivity redraws.
            setNetworkState(netState, Util.isNetworkConnected(context))
        }
    }
}

private fun isDataFinished(netState:MutableState<Boolean>):Boolean = netState.value

private fun setNetworkState(netState:MutableState<Boolean>,state: Boolean){
    netState.value = state
}
