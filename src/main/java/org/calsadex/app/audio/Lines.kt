package org.calsadex.app.audio

import java.security.MessageDigest

/**
 * The voiced lines. Text and generated .ogg files are matched by name:
 * the file for a line is the first 16 hex digits of sha1("en|<text>") plus ".ogg".
 *
 * Any change to a line's text changes its file name, so the matching file
 * must exist in assets/voice/ for the line to be heard.
 */
object Lines {

    // 1. Situation   2. Feelings   3. Thought   4. Traps
    // 5. Evidence    6. Balanced   7. After
    val steps = listOf(
        "What happened? Just the facts, like a camera would see it.",
        "What did you feel, and how strong was it?",
        "What went through your mind? Write the thought exactly as it sounded.",
        "Does the thought fall into any thinking traps? Pick any that fit.",
        "What supports the thought? And what doesn't? Look for facts, not feelings.",
        "Now write a more balanced thought. What would you tell a friend who thought this?",
        "How strong is the feeling now?",
    )

    const val DONE = "Well done. You looked at a thought instead of just believing it. That's a real skill."

    /**
     * The file name is the first 16 of the 40 hex digits of a SHA-1 digest, e.g. "3f9a0c…" (40
     * chars) becomes "3f9a0c….ogg" with 16 chars kept.
     */
    fun fileFor(text: String): String {
        val md = MessageDigest.getInstance("SHA-1")
        // "%02x" writes each byte as exactly two lowercase digits, with negative bytes shown
        // unsigned. The "en|" prefix is part of the hashed input, so it must match whatever
        // generated the files.
        val hex = md.digest("en|$text".toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        return hex.take(16) + ".ogg"
    }
}
