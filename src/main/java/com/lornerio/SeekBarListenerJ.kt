/*
 * Stores user-made SeekBar progress via lornerio.settings().setSliderJ and counts every progress
 * callback.
 */
package com.lornerio

import android.widget.SeekBar

class SeekBarListenerJ : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) { //user event
            lornerio.settings().setSliderJ(progress)
        }
        // Counted outside the fromUser check, so programmatic changes count too.
        lornerio.sliderJChanges = lornerio.sliderJChanges + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
