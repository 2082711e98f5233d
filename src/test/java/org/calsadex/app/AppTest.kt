package org.calsadex.app

import android.content.Context
import android.media.AudioAttributes
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDateTime
import org.calsadex.app.audio.Lines
import org.calsadex.app.data.Record
import org.calsadex.app.data.Store
import org.calsadex.app.data.traps
import org.calsadex.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val store = Store(ctx)

    private fun record(id: Long, thought: String, at: LocalDateTime) = Record(
        id, at, "Missed the bus", listOf("Angry"), 8, thought, listOf("Labeling"),
        "I was late", "It was the first time", "Buses run late too", 3,
    )

    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    // Screens scroll, and a touch off the screen reaches nothing.
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    private fun type(text: String, index: Int = 0) = rule.onAllNodes(hasSetTextAction())[index].performScrollTo().performTextInput(text)

    @Test fun startsOnHomeWithSavedCheck() {
        store.save(record(1, "I always ruin things", LocalDateTime.of(2026, 2, 3, 9, 15)))
        launch().onActivity { assertNotNull(it.resources.getFont(R.font.lexend_bold)) }
        rule.onNodeWithText("Calsadex").assertIsDisplayed()
        rule.onNodeWithText("I always ruin things").assertIsDisplayed()
        rule.onNodeWithText("3 Feb 2026, 09:15").assertIsDisplayed()
    }

    @Test fun voiceToggleFlipsAndIsKept() {
        launch()
        click("Voice on")
        rule.onNodeWithText("Voice off").assertIsDisplayed()
        assertEquals(false, Store(ctx).voiceOn)
    }

    @Test fun wholeCheckIsSavedAndEachLineIsPlayed() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        launch()
        click("New check")
        type("Missed the bus")
        click("Next")
        click("Angry")
        click("8")
        click("Next")
        type("I always ruin things")
        click("Next")
        click("${traps[5].emoji} ${traps[5].name}")
        click("Next")
        type("I was late")
        type("It was the first time", 1)
        click("Next")
        type("Buses run late too")
        click("Next")
        click("3")
        click("Save")
        rule.onNodeWithText("I always ruin things").assertIsDisplayed()
        val saved = store.records().single()
        assertEquals(record(saved.id, "I always ruin things", saved.at), saved)
        // Seven step lines from the screen's own Voice, all released, then DONE detached from it.
        assertEquals(8, players.size)
        assertTrue(players.dropLast(1).all { it.state == State.END && it.audioAttributes.usage == AudioAttributes.USAGE_MEDIA })
        assertEquals(State.STARTED, players.last().state)
        assertEquals(AudioAttributes.USAGE_NOTIFICATION, players.last().audioAttributes.usage)
    }

    @Test fun blankStepStaysAndVoiceOffPlaysNothing() {
        store.voiceOn = false
        var created = 0
        ShadowMediaPlayer.setCreateListener { _, _ -> created++ }
        launch()
        click("New check")
        click("Next")
        rule.onNodeWithText("Step 1 of 7").assertIsDisplayed()
        type("Missed the bus")
        click("Next")
        rule.onNodeWithText(Lines.steps[1]).assertIsDisplayed()
        click("Next")
        rule.onNodeWithText("Step 2 of 7").assertIsDisplayed()
        click("Back")
        rule.onNodeWithText("New check").assertIsDisplayed()
        assertEquals(0, created)
        assertTrue(store.records().isEmpty())
    }

    @Test fun openedCheckShowsEveryFieldAndDeletes() {
        store.save(record(1, "Nobody likes me", LocalDateTime.of(2026, 1, 5, 8, 0)))
        store.save(record(2, "I always ruin things", LocalDateTime.of(2026, 2, 3, 9, 15)))
        launch()
        click("I always ruin things")
        listOf("3 Feb 2026, 09:15", "Missed the bus", "Angry", "8 of 10", "I always ruin things", "Labeling",
            "I was late", "It was the first time", "Buses run late too", "3 of 10").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        click("Delete")
        rule.onNodeWithText("Nobody likes me").assertExists()
        rule.onAllNodesWithText("I always ruin things").assertCountEquals(0)
        assertEquals(listOf(1L), store.records().map { it.id })
    }

    @Test fun trapsScreenShowsAllTen() {
        launch()
        click("Thinking traps")
        traps.forEach {
            rule.onNodeWithText("${it.emoji} ${it.name}").assertExists()
            rule.onNodeWithText(it.what).assertExists()
            rule.onNodeWithText(it.example).assertExists()
        }
    }
}
