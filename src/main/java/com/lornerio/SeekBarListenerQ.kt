/*
 * Stores user-made progress via setSliderQ, counts every callback, and may mark OnLock_Service as
 * needing an update.
 */
package com.lornerio

import android.widget.SeekBar

class SeekBarListenerQ : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) { //user event
            lornerio.settings().setSliderQ(progress)
        }
        lornerio.sliderQChanges = lornerio.sliderQChanges + 1
        // Checked on every callback, programmatic ones included; the update flag is set unless
        // settings report updates suppressed.
        if (!lornerio.settings().isUpdateSuppressed()) {
            OnLock_Service.setUpdateRequired(true)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
