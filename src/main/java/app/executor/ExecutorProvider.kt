/*
 * Supplies coroutine dispatchers to a Firebase component container: each factory holds a kind
 * number, and create looks up the Executor registered under the matching qualifier class and wraps
 * it with asCoroutineDispatcher.
 */
package app.executor

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import v4.a_2
import v4.b_2
import v4.c
import v4.d

class ExecutorProvider(@JvmField val kind: Int) : ComponentFactory<Any> {

    /**
     * These four shared instances cover kinds 0 to 3.
     */
    companion object {
        @JvmField
        val uiExecutor = ExecutorProvider(0)

        @JvmField
        val backgroundExecutor = ExecutorProvider(1)

        @JvmField
        val lightweightExecutor = ExecutorProvider(2)

        @JvmField
        val blockingExecutor = ExecutorProvider(3)
    }

    /**
     * Kind 1 uses c and kind 2 uses b_2; any kind other than 0, 1 or 2 falls to d. Each call wraps
     * the executor in a new dispatcher.
     */
    override fun create(componentContainer: ComponentContainer): Any = when (kind) {
        0 -> componentContainer.get<Executor>(Qualified.qualified(a_2::class.java, Executor::class.java))
            .asCoroutineDispatcher()

        1 -> componentContainer.get<Executor>(
            Qualified.qualified(
                c::class.java, Executor::class.java
            )
        ).asCoroutineDispatcher()

        2 -> componentContainer.get<Executor>(
            Qualified.qualified(
                b_2::class.java, Executor::class.java
            )
        ).asCoroutineDispatcher()

        else -> componentContainer.get<Executor>(Qualified.qualified(d::class.java, Executor::class.java))
            .asCoroutineDispatcher()
    }

}
