/*
 * A HomeState result holding nullable data with no error attached.
 */
package result

data class DefaultResult<T>(
    override val data: T?
) : HomeState<T>(data) {
    override fun toString(): String = "Default(data=$data)"
}
