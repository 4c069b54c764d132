/*
 * Finds the launcher Activity from the manifest's launch intent, loads its class by name, starts
 * it through Robolectric with that intent, and prints how many SeekBars its window holds.
 */
package com.lornerio

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Starts the app in its host, Robolectric, as the launcher does: mvn -B -ntp test -Dtest=StartApp
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Counts SeekBars recursively through nested ViewGroups; other views count zero.
     */
    private fun seekBars(view: View): Int = when (view) {
        is SeekBar -> 1
        is ViewGroup -> (0 until view.childCount).sumOf { seekBars(view.getChildAt(it)) }
        else -> 0
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Throws if the manifest declares no launcher activity for the package.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        println("${launch.component!!.shortClassName} is up, showing ${seekBars(activity.window.decorView)} SeekBars")
    }
}
