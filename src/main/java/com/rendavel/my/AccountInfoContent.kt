/*
 * Renders the account section inside a shared ConstraintLayout scope: a title text and a fixed
 * four-column grid constrained against it, whose cells GridItemsLambda builds from titleState and
 * the fragment. Each composition resets the scope before creating its two references. After
 * composing, it calls onHelpersChanged when the scope's helper hash has changed.
 */
package com.rendavel.my

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class AccountInfoContent(private val scope: ConstraintLayoutScope,
                         private val onHelpersChanged: () -> Unit,
                         private val titleState: State<String>,
                         private val fragment: TrainingMyFragment) {

    @Composable
    fun Content() {
        // Read before reset so that the check at the end compares against what the previous
        // composition left behind.
        val previousHelpers = scope.helpersHashCode
        scope.reset()
        val constrainedLayoutReferences = scope.createRefs()
        val ref1 = constrainedLayoutReferences.component1()
        val ref2 = constrainedLayoutReferences.component2()
        Text(
            text = "账户信息",
            modifier = with(scope) { Modifier.constrainAs(ref1, StartConstraints) },
            color = colorResource(id = R.color.a),
            fontSize = 16.sp,
        )
        // Placed relative to ref1, so the grid follows wherever the title is positioned.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = with(scope) { Modifier.constrainAs(ref2, AnchorConstraints(ref1)) }.fillMaxWidth(),
            horizontalArrangement = Arrangement.a.e(),
            content = GridItemsLambda(titleState = titleState, fragment),
        )

        // helper constraints changed during this composition, so the layout has to be remeasured
        if (scope.helpersHashCode != previousHelpers) {
            onHelpersChanged()
        }
    }
}
