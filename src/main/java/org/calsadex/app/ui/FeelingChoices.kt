/*
 * Renders one chip per entry of feelings inside a flow row and keeps the chosen feelings in a
 * caller-owned MutableState set.
 */
package org.calsadex.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.calsadex.app.data.feelings

/** Feeling chips for a new record; tapping one toggles it in the chosen set. */
@Composable
fun FlowRowScope.FeelingChoices(feelingsState: MutableState<Set<String>>) {
    feelings.forEach { feel ->
        val on = feel in feelingsState.value
        // Keyed by feel, so each chip keeps the same lambda across recompositions. It reads the
        // state when tapped rather than capturing on, so it is never stale.
        val onFeel = remember(feel) {
            {
                // Toggling example: with {calm}, tapping calm gives {} and tapping joy gives
                // {calm, joy}.
                feelingsState.value = if (feel in feelingsState.value) feelingsState.value - feel else feelingsState.value + feel
            }
        }
        Choice(feel, on, onFeel, height = 40.dp, fontSize = 20.sp)
    }
}
