/*
 * Holds the fixed content for the thought check: ten thinking traps, each a Trap of emoji, name,
 * description and example thought, and twelve feeling names as plain strings.
 */
package org.calsadex.app.data

/**
 * Arguments follow Trap's field order (emoji, name, what, example), and each example carries its
 * own escaped quote marks, so the quotes are part of the stored text.
 */
val traps = listOf(
    Trap("⚫", "All or nothing", "Seeing things as total success or total failure, with nothing in between.", "\"I made one mistake, so the whole thing is ruined.\""),
    Trap("🔮", "Fortune telling", "Predicting that things will go badly, as if you already know.", "\"I'll definitely fail the interview.\""),
    Trap("🧠", "Mind reading", "Assuming you know what others think, usually something bad.", "\"She didn't reply, so she must be annoyed with me.\""),
    Trap("🌋", "Catastrophizing", "Jumping to the worst possible outcome.", "\"If I'm late, I'll lose my job and everything will fall apart.\""),
    Trap("☝️", "Should statements", "Strict rules about how you or others should be.", "\"I should never feel anxious.\""),
    Trap("🏷️", "Labeling", "Calling yourself a name instead of describing what happened.", "\"I'm such an idiot.\""),
    Trap("🔁", "Overgeneralizing", "Seeing one bad event as a pattern that always happens.", "\"This always happens to me.\""),
    Trap("🙈", "Ignoring the good", "Brushing off good things as if they don't count.", "\"They only said it was good to be nice.\""),
    Trap("💭", "Feelings as facts", "Believing something is true because it feels true.", "\"I feel useless, so I must be useless.\""),
    Trap("🎯", "Taking it personally", "Blaming yourself for things that aren't all yours.", "\"The party was boring because of me.\""),
)

/**
 * Bare labels with no emoji or description, which fits the List<String> type of Record.feelings.
 */
val feelings = listOf(
    "Anxious", "Sad", "Angry", "Ashamed", "Guilty", "Frustrated",
    "Hurt", "Lonely", "Jealous", "Overwhelmed", "Embarrassed", "Hopeless",
)
