package com.lornerio

import android.widget.SeekBar

class SecondarySeekListener internal constructor() : SeekBar.OnSeekBarChangeListener
{
override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean)
{
	// Only user drags are saved, so progress set from code is never written back to settings.
	if (fromUser)
	{
		lornerio.getSettings().setSecondaryValue(progress)
	}

	// Counts every progress change, whether made by the user or not
	lornerio.secondaryChangeCount = lornerio.secondaryChangeCount + 1
}

override fun onStartTrackingTouch(seekBar: SeekBar) {}

override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
