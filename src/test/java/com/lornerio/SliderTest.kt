/*
 * Robolectric tests of how the launcher screen's sliders react to moves. A user move is simulated
 * by a D-pad key press, which makes fromUser true, and a code move by setting progress directly.
 * Stored values are checked in the preferences, and change counts in lornerio's companion, read by
 * reflection for the lettered sliders. The companion state is static, so start() resets the flags
 * that the tests assert on.
 */
package com.lornerio

import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.widget.SeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SliderTest {
    private lateinit var screen: lornerio
    /**
     * 29 names: Primary, Secondary, A to Z and AA, matching the slider ids.
     */
    private val names = listOf("Primary", "Secondary") + ('A'..'Z').map { "$it" } + "AA"
    private val stored get() = screen.getSharedPreferences("lornerio", Context.MODE_PRIVATE)

    @Before
    fun start() {
        // setup() runs onCreate, so load() has run and every listener is attached.
        screen = Robolectric.buildActivity(lornerio::class.java).setup().get()
        lornerio.sliderChanged = false
        OnLock_Service.setUpdateRequired(false)
    }

    /**
     * Resolves the id by name, e.g. "Q" gives R.id.sliderQ.
     */
    private fun bar(name: String): SeekBar =
        screen.findViewById(screen.resources.getIdentifier("slider$name", "id", screen.packageName))

    // A key press moves the bar by its keyProgressIncrement, as a user's move: fromUser is true.
    private fun userMove(name: String) {
        bar(name).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Primary and Secondary have named counters; for a letter it calls the Companion getter, e.g.
     * getSliderQChanges. L and N have no counter, so it would throw for them.
     */
    private fun changes(name: String): Int = when (name) {
        "Primary" -> lornerio.primaryChangeCount
        "Secondary" -> lornerio.secondaryChangeCount
        else -> lornerio.Companion::class.java.getMethod("getSlider${name}Changes").invoke(lornerio.Companion) as Int
    }

    @Test
    fun screenJoinsEverySeekBarToItsOwnListener() {
        for (name in names) {
            val expected = when (name) {
                "Primary" -> "ProgressSeekListener"
                "Secondary" -> "SecondarySeekListener"
                else -> "SeekBarListener$name"
            }
            assertEquals(expected, shadowOf(bar(name)).onSeekBarChangeListener.javaClass.simpleName)
        }
    }

    @Test
    fun userMoveSavesAndCountsWhileMoveFromCodeOnlyCounts() {
        // L and N are left out because they save under per-mode keys and have no counter. For
        // example, a counter at 3 reads 4 after the key press and 5 after progress = 50, while the
        // stored value stays at the key-press result.
        for (name in names - listOf("L", "N")) {
            val key = when (name) {
                "Primary" -> "primaryValue"
                "Secondary" -> "secondaryValue"
                else -> "slider$name"
            }
            val before = changes(name)
            userMove(name)
            val saved = bar(name).progress
            assertTrue(name, saved > 0)
            assertEquals(name, saved, stored.getInt(key, -1))
            assertEquals(name, before + 1, changes(name))

            bar(name).progress = 50
            assertEquals(name, saved, stored.getInt(key, -1))
            assertEquals(name, before + 2, changes(name))
        }
    }

    @Test
    fun modeSlidersSaveUnderModeOneOrEightAndAlwaysFlagUserMoves() {
        for (name in listOf("L", "N")) {
            lornerio.selectedMode = 1
            userMove(name)
            val mode1 = bar(name).progress
            lornerio.selectedMode = 8
            userMove(name)
            val mode8 = bar(name).progress
            // The second press starts from the first one's progress, so it ends higher.
            assertTrue(name, mode8 > mode1)
            assertEquals(name, mode1, stored.getInt("slider${name}Mode1", -1))
            assertEquals(name, mode8, stored.getInt("slider${name}Mode8", -1))
            assertTrue(lornerio.sliderChanged)

            lornerio.sliderChanged = false
            // Mode 3 has no key of its own, so neither stored value may change, yet the flag is
            // still set.
            lornerio.selectedMode = 3
            userMove(name)
            assertEquals(name, mode1, stored.getInt("slider${name}Mode1", -1))
            assertEquals(name, mode8, stored.getInt("slider${name}Mode8", -1))
            assertTrue(lornerio.sliderChanged)

            lornerio.sliderChanged = false
            bar(name).progress = 50
            assertFalse(lornerio.sliderChanged)
        }
    }

    @Test
    fun sliderQAsksForUpdateUnlessSuppressed() {
        bar("Q").progress = 40
        assertTrue(OnLock_Service.updatePending)

        OnLock_Service.setUpdateRequired(false)
        stored.edit().putBoolean("updateSuppressed", true).commit()
        // Settings reads updateSuppressed only when built, so load() must run again for the new
        // value to count.
        lornerio.load(screen)
        userMove("Q")
        assertFalse(OnLock_Service.updatePending)
    }

    @Test
    fun slidersYAndZFlagEveryChange() {
        for (name in listOf("Y", "Z")) {
            lornerio.sliderChanged = false
            bar(name).progress = 30
            assertTrue(name, lornerio.sliderChanged)
        }
    }
}
