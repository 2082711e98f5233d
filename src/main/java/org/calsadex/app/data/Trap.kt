package org.calsadex.app.data

/** One thinking trap, with a short description and an example thought. */
data class Trap(
    val emoji: String,
    val name: String,
    val what: String,
    val example: String,
)
