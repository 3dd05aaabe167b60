/*
 * Counts ad loads and shows per format and key in one shared state flow, and writes the whole
 * table to logcat after every change. recordLoad and recordShown each build the "TYPE:key" map
 * key. Each replaces the matching MetricRow with an incremented copy in one atomic update, then
 * calls logTable. logTable takes the current snapshot, turns rows into FormattedRow text, sizes
 * each column to its widest cell and draws a boxed table with a totals row. Counters only grow,
 * and nothing here resets or removes an entry.
 */
package app.advert.metrics

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Load/show counters keyed by "TYPE:key".
private val state = MutableStateFlow(MetricState(emptyMap()))

/**
 * Right-aligns s in a field of this width by prefixing spaces, e.g. 6.padStart("12") gives "
 * 12".
 */
internal fun Int.padStart(s: String) = " ".repeat(this - s.length) + s
/**
 * Left-aligns s in a field of this width by appending spaces; the widths come from logTable's
 * column maxima, so cells line up across rows.
 */
internal fun Int.padEnd(s: String) = s + " ".repeat(this - s.length)

/**
 * Renders every row in the current state, not just the one that changed, under a title line naming
 * tag.
 */
private fun logTable(tag: String) {
    // Reads one snapshot; an update racing with this call may or may not be included.
    val rows = state.value.metrics.values.toList()
    if (rows.isEmpty()) {
        Log.d(
            "AdvertMetric",
            "┌──── $tag ────\n│ (no data)\n└────────────────"
        )
        return
    }

    // Orders rows by type, then key, so the layout does not depend on the order in which keys were
    // first recorded.
    val sorted = rows.sortedWith(
        compareBy<MetricRow>({ it.type }, { it.key })
    )
    val formatted = sorted.map {
        // Shows the rate as a whole percent: 3 shown of 4 loaded gives "75%". A row first created
        // by recordShown has loaded 0 and reports "0%" whatever its shown count.
        val rate = if (it.loaded > 0) "%.0f%%".format(
            it.shown * 100.0 / it.loaded
        ) else "0%"

        FormattedRow(
            loaded = it.loaded,
            shown = it.shown,
            type = it.type.name,
            key = it.key,
            rate = rate,
        )
    }

    // Columns are at least as wide as their header text.
    val typeWidth = maxOf(4, formatted.maxOfOrNull { it.type.length } ?: 4)
    // The ?: fallbacks only apply to an empty list, and that case has already returned above.
    val keyWidth = maxOf(3, formatted.maxOfOrNull { it.key.length } ?: 3)
    val loadedWidth = maxOf(6, formatted.maxOfOrNull { it.loaded.toString().length } ?: 6)
    val shownWidth = maxOf(5, formatted.maxOfOrNull { it.shown.toString().length } ?: 5)
    val rateWidth = maxOf(4, formatted.maxOfOrNull { it.rate.length } ?: 4)

    // 16 is the border and padding characters per row: "│ " plus four " │ " plus " │" is 2 + 12 +
    // 2.
    val totalWidth = typeWidth + keyWidth + loadedWidth + shownWidth + rateWidth + 16
    val maxWidth = 80
    // The 80 cap applies only to the header's dash run; the column lines keep their full widths.
    val actualWidth = if (totalWidth > maxWidth) maxWidth else totalWidth

    val header = buildString {
        append("┌──── $tag ")
        append("─".repeat(actualWidth))
    }

    val columnHeaders = buildString {
        append("│ ")
        append(typeWidth.padEnd("Type"))
        append(" │ ")
        append(keyWidth.padEnd("Key"))
        append(" │ ")
        append(loadedWidth.padStart("Loaded"))
        append(" │ ")
        append(shownWidth.padStart("Shown"))
        append(" │ ")
        append(rateWidth.padStart("Rate"))
        append(" │")
    }

    // Each dash run is the column width plus 2, for the single space on each side of a cell.
    val columnSeparator = buildString {
        append("├")
        append("─".repeat(typeWidth + 2))
        append("┼")
        append("─".repeat(keyWidth + 2))
        append("┼")
        append("─".repeat(loadedWidth + 2))
        append("┼")
        append("─".repeat(shownWidth + 2))
        append("┼")
        append("─".repeat(rateWidth + 2))
        append("┤")
    }

    val formatter = RowFormatter(typeWidth, keyWidth, loadedWidth, shownWidth, rateWidth)
    // RowFormatter is a function object, so it is passed directly as joinToString's transform.
    val dataRows = formatted.joinToString("\n", transform = formatter)

    // Totals sum the raw counts, so the total rate is overall shown over loaded, not an average of
    // row rates: rows 1/1 and 0/3 give 25%, not 50%.
    val totalLoaded = formatted.sumOf { it.loaded }
    val totalShown = formatted.sumOf { it.shown }
    val totalRate = if (totalLoaded > 0) {
        "%.0f%%".format(totalShown * 100.0 / totalLoaded)
    } else "0%"

    val columnMerge = buildString {
        append("\n")
        append("├")
        append("─".repeat(typeWidth + 2))
        append("┴")
        append("─".repeat(keyWidth + 2))
        append("┼")
        append("─".repeat(loadedWidth + 2))
        append("┼")
        append("─".repeat(shownWidth + 2))
        append("┼")
        append("─".repeat(rateWidth + 2))
        append("┤")
    }

    val totalRow = buildString {
        append("│ ")
        append(typeWidth.padEnd("TOTAL"))
        append(" │ ")
        append(keyWidth.padEnd("-"))
        append(" │ ")
        append(loadedWidth.padStart(totalLoaded.toString()))
        append(" │ ")
        append(shownWidth.padStart(totalShown.toString()))
        append(" │ ")
        append(rateWidth.padStart(totalRate))
        append(" │")
    }

    val bottom = buildString {
        append("└")
        append("─".repeat(typeWidth + 2))
        append("┴")
        append("─".repeat(keyWidth + 2))
        append("┴")
        append("─".repeat(loadedWidth + 2))
        append("┴")
        append("─".repeat(shownWidth + 2))
        append("┴")
        append("─".repeat(rateWidth + 2))
        append("┘")
    }

    // Sections are joined in drawing order; dataRows is already separated by newlines.
    val table = listOf(
        header,
        columnHeaders,
        columnSeparator,
        dataRows,
        columnMerge,
        totalRow,
        bottom
    ).joinToString("\n")

    // The leading newline starts the box on its own line, after logcat's prefix.
    Log.d("AdvertMetric", "\n$table")
}

internal object AdvertMetrics {
internal fun recordLoad(type: AdFormat, key: String) {
    val k = "${type.name}:$key"
    // update retries the lambda if another thread changed the state first, so the lambda only
    // builds new values from prev.
    state.update { prev ->
        val current = prev.metrics[k]
        val updated = when (current) {
            // The first load for this key creates the row, with shown left at its default 0.
            null -> MetricRow(type, key, loaded = 1)
            else -> current.copy(loaded = current.loaded + 1)
        }
        // Map plus pair returns a new map with k replaced and leaves prev unchanged.
        MetricState(prev.metrics + (k to updated))
    }

    logTable("Ad Loaded")
}

internal fun recordShown(type: AdFormat, key: String) {
    // Uses the same key format as recordLoad, so loads and shows of one type and key land in one
    // row.
    val k = "${type.name}:$key"
    state.update { prev ->
        val current = prev.metrics[k]
        val updated = when (current) {
            // A show before any load creates a row with loaded 0.
            null -> MetricRow(type, key, shown = 1)
            else -> current.copy(shown = current.shown + 1)
        }
        MetricState(prev.metrics + (k to updated))
    }

    logTable("Ad Shown")
}
}
