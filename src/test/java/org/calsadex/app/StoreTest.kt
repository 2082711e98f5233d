package org.calsadex.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDateTime
import org.calsadex.app.audio.Lines
import org.calsadex.app.data.Record
import org.calsadex.app.data.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val store = Store(ctx)

    private fun record(id: Long, thought: String, day: Int) =
        Record(id, LocalDateTime.of(2026, 3, day, 12, 0), "s", listOf("Sad"), 6, thought, emptyList(), "f", "a", "b", 2)

    @Test fun sameIdReplacesAndNewestComesFirst() {
        store.save(record(1, "old", 1))
        store.save(record(2, "newest", 9))
        store.save(record(1, "edited", 4))
        assertEquals(listOf("newest", "edited"), store.records().map { it.thought })
    }

    @Test fun unreadableEntryIsSkipped() {
        store.save(record(1, "kept", 1))
        val prefs = ctx.getSharedPreferences("thoughts", Context.MODE_PRIVATE)
        val raw = prefs.getString("recs", null)!!
        prefs.edit().putString("recs", raw.dropLast(1) + ",{\"id\":2,\"at\":\"not a date\"}]").commit()
        assertEquals(listOf("kept"), store.records().map { it.thought })
    }

    @Test fun voicePackHoldsEachLineByItsDigest() {
        // printf 'en|How strong is the feeling now?' | sha1sum
        assertEquals("cc40066a3aa98050.ogg", Lines.fileFor("How strong is the feeling now?"))
        val pack = ctx.assets.list("voice")!!.toSet()
        (Lines.steps + Lines.DONE).forEach { assertTrue(it, Lines.fileFor(it) in pack) }
    }
}
