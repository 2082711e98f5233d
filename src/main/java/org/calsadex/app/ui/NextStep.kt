package org.calsadex.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import org.calsadex.app.audio.Voice
import org.calsadex.app.data.Store

/**
 * Function object holding everything nextStep needs, so it can be passed wherever a () -> Unit is
 * expected. Each invoke forwards the same captured states, in order, so reads see current values.
 */
class NextStep(private val enabled: Boolean, private val store: Store, private val voice: Voice, private val onSaved: () -> Unit, private val step: MutableIntState, private val situation: MutableState<String>, private val feelings: MutableState<Set<String>>, private val before: MutableIntState, private val thought: MutableState<String>, private val traps: MutableState<Set<String>>, private val forIt: MutableState<String>, private val against: MutableState<String>, private val balanced: MutableState<String>, private val after: MutableIntState) : () -> Unit {
    override fun invoke() = nextStep(enabled, store, voice, onSaved, step, situation, feelings, before, thought, traps, forIt, against, balanced, after)
}
