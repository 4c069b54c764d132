/*
 * Stores user-made progress via setSliderZ, then counts the callback and sets
 * lornerio.sliderChanged.
 */
package com.lornerio

import android.widget.SeekBar

class SeekBarListenerZ : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) { //user event
            lornerio.settings().setSliderZ(progress)
        }
        // Both steps run for programmatic changes too, not just when fromUser is true.
        lornerio.sliderZChanges = lornerio.sliderZChanges + 1
        lornerio.sliderChanged = true
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
