package org.calsadex.app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * Plays pre-generated lines from the voice pack.
 *
 * Screens call say(); the matching .ogg is played if it exists in
 * assets/voice/. If it doesn't, onDone is still called immediately, so the
 * rest of the app keeps working with silence. Lines that were never generated
 * therefore fall back quietly instead of crashing.
 *
 * Call release() to stop playback and free the player.
 */
class Voice(context: Context) {

    private val app = context.applicationContext
    /**
     * Read once per Voice. A missing or empty voice folder gives an empty set, so every line is
     * skipped silently.
     */
    private val recorded: Set<String> =
        app.assets.list("voice")?.toSet().orEmpty()
    private var player: MediaPlayer? = null

    /** Speak a line; call [onDone] when it finishes (or immediately if there's nothing to play). */
    fun say(text: String, onDone: () -> Unit = {}) {
        val file = Lines.fileFor(text)
        if (file !in recorded) {
            // Line wasn't generated: continue without audio.
            onDone()
            return
        }
        // Stops any line still playing. Its onDone is not called, because stop() does not fire the
        // completion listener.
        release()
        player = try {
            val fd = app.assets.openFd("voice/$file")
            MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                // setDataSource has already taken the data it needs, so the descriptor can be
                // closed here.
                fd.close()
                setOnCompletionListener { onDone() }
                // Returning true marks the error as handled, so the completion listener does not
                // also fire and onDone runs once.
                setOnErrorListener { _, _, _ -> onDone(); true }
                // prepare() is synchronous and blocks the calling thread until the file is ready.
                prepare()
                start()
            }
        } catch (e: Exception) {
            // Playback failed: continue without audio rather than crashing.
            onDone()
            null
        }
    }

    /** Stop playback and free the player. */
    fun release() {
        player?.run {
            // stop() throws in some player states. Ignoring that lets release() still run.
            try { stop() } catch (_: Exception) {}
            release()
        }
        player = null
    }

    companion object {
        /**
         * Play a line detached from any screen's [Voice]; the player frees
         * itself when done. Uses the notification usage for its audio.
         */
        fun notifyLine(context: Context, text: String, done: () -> Unit) {
            // Nothing checks the recorded set here. A missing file makes openFd throw, and done
            // still runs from the catch.
            try {
                val file = Lines.fileFor(text)
                val fd = context.assets.openFd("voice/$file")
                MediaPlayer().apply {
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                    fd.close()
                    // No field holds this player, so it must release itself in both listeners.
                    setOnCompletionListener { it.release(); done() }
                    setOnErrorListener { mp, _, _ -> mp.release(); done(); true }
                    prepare()
                    start()
                }
            } catch (e: Exception) {
                done()
            }
        }
    }
}
