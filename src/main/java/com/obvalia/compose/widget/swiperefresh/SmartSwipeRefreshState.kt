/*
 * Holds the scroll state of a swipe-to-refresh layout. The animated offset is in dp, and its sign
 * shows which end is visible: positive for the header, negative for the footer. The state also
 * keeps separate header and footer status flags and a record of whether the finishing animations
 * are done. Offset changes go through a MutatorMutex, so a snap at user-input priority cancels a
 * running animation. A separate float flow carries the values written through setOffset,
 * independently of the animated offset.
 */
package com.obvalia.compose.widget.swiperefresh

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class SmartSwipeRefreshState{

    /**
     * Serializes offset changes; a new mutation cancels a running one of equal or lower priority.
     */
    private val mutatorMutex = MutatorMutex()

    private val offsetAnimatable = Animatable(0.dp, Dp.VectorConverter)

    private val offsetFlow = MutableStateFlow(0f)

    private val headerIsShow = derivedStateOf { offset > 0.dp }

    private val footerIsShow = derivedStateOf { offset < 0.dp }

    private val headerFlag = mutableStateOf(SmartSwipeStateFlag.IDLE)

    private val footerFlag = mutableStateOf(SmartSwipeStateFlag.IDLE)

    /**
     * Both parts start as finished, so isBusy stays false on that account until a caller clears
     * the header part.
     */
    private val finishing = mutableStateOf(SmartSwipeRefreshAnimateFinishing(
        header = true,
        footer =true
    ))

    val isFooterShow get() = footerIsShow.value

    val isHeaderShow get() = headerIsShow.value

    fun getFooterFlag() = footerFlag.value

    fun getHeaderFlag() = headerFlag.value

    fun getFinishing() = finishing.value

    fun setFooterFlag(flag: SmartSwipeStateFlag) {
        footerFlag.value = flag
    }

    fun setHeaderFlag(flag: SmartSwipeStateFlag) {
        headerFlag.value = flag
    }

    fun setFinishing(finishing: SmartSwipeRefreshAnimateFinishing) {
        this.finishing.value = finishing
    }

    /**
     * Tweens to the given value, read as dp, over 300 ms; e.g. going back from 60 dp to 0 reaches
     * 0 dp on the last frame, which marks the header as finished.
     */
    suspend fun animateToOffset(position: Float){
        mutatorMutex.mutate {
            offsetAnimatable.animateTo(position.dp, tween(300)){
                // once back at rest, mark the header animation as finished
                if (value == 0.dp && !getFinishing().header) {
                    setFinishing(getFinishing().copy(header = true))
                }
            }
        }
    }

    fun markFooterSuccess(){
        setFooterFlag(SmartSwipeStateFlag.SUCCESS)
    }

    fun markHeaderSuccess(){
        setHeaderFlag(SmartSwipeStateFlag.SUCCESS)
    }

    val offset get() = offsetAnimatable.value

    fun getOffsetFlow(): Flow<Float> {
        return offsetFlow
    }

    /**
     * True while either side is refreshing or the header finishing animation is still pending.
     */
    fun isBusy() = getHeaderFlag() == SmartSwipeStateFlag.REFRESHING ||
            getFooterFlag() == SmartSwipeStateFlag.REFRESHING
            || !getFinishing().header

    /**
     * Jumps without animation at UserInput priority, which cancels an animateToOffset that is
     * still running.
     */
    suspend fun snapToOffset(value: Float) {
        mutatorMutex.mutate(MutatePriority.UserInput){
            offsetAnimatable.snapTo(value.dp)
        }
    }

    fun setOffset(value: Float){
        offsetFlow.value = value
    }
}
