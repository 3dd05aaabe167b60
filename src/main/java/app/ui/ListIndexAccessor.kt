package app.ui

/**
 * Reads the item at the given index of a list, failing for an index out of range, and always returns null.
 *
 * @param items The list to access.
 */
class ListIndexAccessor(private val items: List<*>,private  val i:  Int) :
    (Any?) -> Any? {
    override fun invoke(position: Any?): Any? {

        return  when(i) { 0 ->   {
            // A non-Number input throws. Fractions truncate, so 2.9 reads index 2, and an index
            // out of range throws.
            val index = (position as Number).toInt()
            items[index]
            null
        }
            else -> {
                val index = (position as Number).toInt()
                items[index]
                null
        } }
    }
}
