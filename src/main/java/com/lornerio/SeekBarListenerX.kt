/*
 * Stores user-made SeekBar progress via lornerio.settings().setSliderX and counts every progress
 * callback.
 */
package com.lornerio

import android.widget.SeekBar

class SeekBarListenerX : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) { //user event
            lornerio.settings().setSliderX(progress)
        }
        // Counted outside the fromUser check, so programmatic changes count too.
        lornerio.sliderXChanges = lornerio.sliderXChanges + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
