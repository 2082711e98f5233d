/*
 * Ties a Voice's lifetime to a Compose DisposableEffect.
 */
package org.calsadex.app.ui

import androidx.compose.runtime.DisposableEffectResult
import org.calsadex.app.audio.Voice

class VoiceDisposable(private val voice: Voice) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        voice.release()
    }
}
