/*
 * Draws one data row of the log table, padding each cell to the column widths fixed at
 * construction. As a (FormattedRow) -> String, it plugs straight into joinToString.
 */
package app.advert.metrics

internal class RowFormatter(
    val typeWidth: Int,
    val keyWidth: Int,
    val loadedWidth: Int,
    val shownWidth: Int,
    val rateWidth: Int
) : (FormattedRow) -> String {

    /**
     * Text columns are left-aligned and count columns right-aligned, matching the header; each
     * width must be at least its cell's length.
     */
    override operator fun invoke(row: FormattedRow) = buildString {
        append("│ ")
        append(typeWidth.padEnd(row.type))
        append(" │ ")
        append(keyWidth.padEnd(row.key))
        append(" │ ")
        append(loadedWidth.padStart(row.loaded.toString()))
        append(" │ ")
        append(shownWidth.padStart(row.shown.toString()))
        append(" │ ")
        append(rateWidth.padStart(row.rate))
        append(" │")
    }
}
