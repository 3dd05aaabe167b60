package melrivio

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.state.ScreenState
import app.ui.ComposeHost
import kotlinx.coroutines.runBlocking
import menu.MenuScreenContent
import menu.MenuState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The menu body scrolls through melrivio's proxy listener: scrolling it moves its scroll state. */
@RunWith(RobolectricTestRunner::class)
class ProxyScrollbarTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun scrollingMovesTheMenuBody() {
        val state = MenuState(false, false, "", false, false, false, "", false)
        val host = ComposeHost {
            // Shorter than the menu, so its list has to scroll.
            Box(Modifier.height(200.dp)) {
                MenuScreenContent(NavHostController(RuntimeEnvironment.getApplication()), ScreenState.Idle(state)) { }
            }
        }
        val root = rootView()
        val range = { scrollNode(root).config[SemanticsProperties.VerticalScrollAxisRange] }
        fun scrolled() = range().value()
        assertEquals(0f, scrolled())
        val px = root.density.density

        // A swipe's pointer coroutines stop running in later Robolectric tests of one JVM, so
        // the column is scrolled through its scroll semantics, on a frame clock of its own.
        val frames = object : MonotonicFrameClock {
            var time = 0L
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R { time += 16_000_000L; return onFrame(time) }
        }
        runBlocking(frames) { scrollNode(root).config[SemanticsActions.ScrollByOffset](Offset(0f, 100f * px)) }
        host.idle()

        assertTrue("scrolled ${scrolled()} of ${range().maxValue()} at density $px", scrolled() > 0f)
    }

    private fun rootView(): RootForTest {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun find(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // The newest window: windows of earlier tests in this JVM may still be listed.
        return windows.asReversed().firstNotNullOf { find(it) }
    }

    private fun scrollNode(root: RootForTest): SemanticsNode {
        fun walk(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
                ?: node.children.firstNotNullOfOrNull(::walk)
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)!!
    }
}
