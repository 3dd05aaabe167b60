/*
 * A HomeState result pairing its data with the Throwable that caused the failure.
 */
package result

data class FailureResult<T>(
    override val data: T,
    val exception: Throwable
) : HomeState<T>(data) {
    /**
     * For example, an exception hash of 2 with null data gives 2 * 31 + 0 = 62.
     */
    override fun hashCode(): Int = exception.hashCode() * 31 + (data?.hashCode() ?: 0)

    override fun toString(): String = "Failure(exception=$exception, data=$data)"
}
