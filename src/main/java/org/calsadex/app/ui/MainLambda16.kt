package org.calsadex.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import org.calsadex.app.audio.Voice
import org.calsadex.app.data.Store

/**
 * Function object holding everything lambda16 needs, so it can be passed wherever a () -> Unit is
 * expected. Each invoke forwards the same captured states, in order, so reads see current values.
 */
class MainLambda16(private val enabled: Boolean, private val store: Store, private val voice: Voice, private val onAction: () -> Unit, private val index4: MutableIntState, private val FinalBurstOfPanelistsState5: MutableState<String>, private val BrewedBurstState6: MutableState<Set<String>>, private val index7: MutableIntState, private val flag8: MutableState<String>, private val flag9: MutableState<Set<String>>, private val flag10: MutableState<String>, private val flag11: MutableState<String>, private val flag12: MutableState<String>, private val index13: MutableIntState) : () -> Unit {
    override fun invoke() = lambda16(enabled, store, voice, onAction, index4, FinalBurstOfPanelistsState5, BrewedBurstState6, index7, flag8, flag9, flag10, flag11, flag12, index13)
}
