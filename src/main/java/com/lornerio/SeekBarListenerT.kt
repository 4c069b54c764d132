/*
 * Stores user-made SeekBar progress via lornerio.settings().setSliderT and counts every progress
 * callback.
 */
package com.lornerio

import android.widget.SeekBar

class SeekBarListenerT : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) { //user event
            lornerio.settings().setSliderT(progress)
        }
        // Counted outside the fromUser check, so programmatic changes count too.
        lornerio.sliderTChanges = lornerio.sliderTChanges + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
