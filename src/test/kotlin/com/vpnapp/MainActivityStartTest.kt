/*
 * Launches the activity that the manifest marks as launcher and lets the main looper run until
 * idle. It then finds the Compose root in the window's view tree and gathers every test tag from
 * its semantics tree. The test passes if the splash screen's root tag is among them.
 */
package com.vpnapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @After
    fun stop() = stopKoin()

    /**
     * Depth-first search of the view tree that returns the first view acting as a Compose test
     * root, or null when no branch holds one.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Takes the node's own tag, if any, then the tags of all its descendants in tree order.
     */
    private fun tags(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag)) + node.children.flatMap { tags(it) }

    @Test
    fun launcherStartsOnTheSplashRoute() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent names the launcher component, and the class is loaded from that name
        // rather than referenced directly.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        // Runs the queued main-looper work so composition reaches the start route before the tree
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val root = composeRoot(controller.get().window.decorView)!!
        // The unmerged tree keeps the tags of child nodes separate instead of merging them into
        // their parents.
        val tags = tags(root.semanticsOwner.unmergedRootSemanticsNode)
        // The splash route's screen is the only one that draws its root view.
        assertTrue(tags.toString(), "id_splash_view_root" in tags)
    }
}
