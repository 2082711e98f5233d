/*
 * Keeps every Record as one JSON array string under the key "recs" in the private "thoughts"
 * SharedPreferences file, next to a voice on/off flag. records() parses that array, save()
 * rewrites it whole with one record replaced by id, and delete() empties it and re-saves the rest
 * one by one. Each write starts from a fresh read, so no copy is held in memory.
 */
package org.calsadex.app.data

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDateTime

/** Saves thought-check records on the device, in SharedPreferences as JSON. */
class Store(context: Context) {
    private val p = context.applicationContext.getSharedPreferences("thoughts", Context.MODE_PRIVATE)

    /**
     * Reads as true until it is first set.
     */
    var voiceOn: Boolean
        get() = p.getBoolean("voice", true)
        set(v) = p.edit().putBoolean("voice", v).apply()

    fun records(): List<Record> {
        val a = JSONArray(p.getString("recs", "[]"))
        // A malformed entry, such as one with a missing key or a bad timestamp, is dropped by
        // runCatching instead of failing the whole list, and the results come newest first.
        return (0 until a.length()).mapNotNull { i ->
            runCatching {
                val j = a.getJSONObject(i)
                Record(
                    id = j.getLong("id"),
                    at = LocalDateTime.parse(j.getString("at")),
                    situation = j.getString("s"),
                    feelings = j.getJSONArray("f").let { arr -> (0 until arr.length()).map { arr.getString(it) } },
                    before = j.getInt("b"),
                    thought = j.getString("t"),
                    traps = j.getJSONArray("tr").let { arr -> (0 until arr.length()).map { arr.getString(it) } },
                    forIt = j.getString("fo"),
                    against = j.getString("ag"),
                    balanced = j.getString("bal"),
                    after = j.getInt("a"),
                )
            }.getOrNull()
        }.sortedByDescending { it.at }
    }

    fun save(r: Record) {
        // Filtering out the same id first makes this an upsert, so saving id 5 twice leaves one
        // entry.
        val all = records().filter { it.id != r.id } + r
        val a = JSONArray()
        all.forEach {
            a.put(JSONObject().apply {
                put("id", it.id); put("at", it.at.toString()); put("s", it.situation)
                put("f", JSONArray(it.feelings)); put("b", it.before); put("t", it.thought)
                put("tr", JSONArray(it.traps)); put("fo", it.forIt); put("ag", it.against)
                put("bal", it.balanced); put("a", it.after)
            })
        }
        p.edit().putString("recs", a.toString()).apply()
    }

    fun delete(id: Long) {
        val all = records().filter { it.id != id }
        p.edit().putString("recs", "[]").apply()
        // Each save() re-reads and rewrites the whole array, so keeping n records costs n
        // rewrites.
        all.forEach { save(it) }
    }
}
