/*
 * Stores user-made progress through a setter chosen by lornerio.selectedMode, then raises
 * lornerio.sliderChanged; programmatic changes do nothing.
 */
package com.lornerio

import android.widget.SeekBar

class SeekBarListenerL : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) { //user event

            // Only modes 1 and 8 store a value; in mode 3, say, nothing is stored but the flag is
            // still set.
            when (lornerio.selectedMode) {
                1 -> lornerio.settings().setSliderLMode1(progress)
                8 -> lornerio.settings().setSliderLMode8(progress)
            }

            lornerio.sliderChanged = true
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
