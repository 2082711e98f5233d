package org.calsadex.app.data

import java.time.LocalDateTime

/** One completed thought check. */
data class Record(
    val id: Long,
    val at: LocalDateTime,
    val situation: String,
    val feelings: List<String>,
    val before: Int,
    val thought: String,
    val traps: List<String>,
    val forIt: String,
    val against: String,
    val balanced: String,
    val after: Int,
)
