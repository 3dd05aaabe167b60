package app.coroutine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object CoroutineAwaiter {
    /** The flow's first value. */
    suspend fun <T> await(flow: Flow<T>): T = flow.first()
}
