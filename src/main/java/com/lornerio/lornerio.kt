/*
 * Activity that wires each SeekBar in its layout to its own listener class, while the companion
 * object keeps process-wide state: the current Settings, a change counter per slider, the selected
 * mode and a changed flag. load() must run before settings() or getSettings() is called, and
 * onCreate does that first. Counters and flags are plain vars shared by every instance and by the
 * listeners, and they last for the life of the process.
 */
package com.lornerio

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.SeekBar

// The launcher screen: one SeekBar per slider listener. Its companion object holds the app's shared state.
class lornerio : Activity() {

    companion object {
        /**
         * lateinit: reading it before load() throws UninitializedPropertyAccessException; each
         * load() replaces it, which refreshes the cached preference values.
         */
        private lateinit var loaded: Settings

        /**
         * Per-slider counters; SliderTest expects each move, by the user or by code, to add one. L
         * and N have none.
         */
        var primaryChangeCount = 0
        var secondaryChangeCount = 0
        var sliderAChanges = 0
        var sliderBChanges = 0
        var sliderCChanges = 0
        var sliderDChanges = 0
        var sliderEChanges = 0
        var sliderFChanges = 0
        var sliderGChanges = 0
        var sliderHChanges = 0
        var sliderIChanges = 0
        var sliderJChanges = 0
        var sliderKChanges = 0
        var sliderMChanges = 0
        var sliderOChanges = 0
        var sliderPChanges = 0
        var sliderQChanges = 0
        var sliderRChanges = 0
        var sliderSChanges = 0
        var sliderTChanges = 0
        var sliderUChanges = 0
        var sliderVChanges = 0
        var sliderWChanges = 0
        var sliderXChanges = 0
        var sliderYChanges = 0
        var sliderZChanges = 0
        var sliderAAChanges = 0

        /**
         * Chooses which key the L and N listeners save under; SliderTest sets it to 1, 8 or 3.
         */
        var selectedMode = 1
        var sliderChanged = false

        fun load(context: Context) {
            loaded = Settings(context.getSharedPreferences("lornerio", Context.MODE_PRIVATE))
        }

        /**
         * Both accessors return the same current instance.
         */
        fun getSettings(): Settings = loaded

        fun settings(): Settings = loaded
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load(this)
        setContentView(R.layout.main)
        // mapOf keeps insertion order; each id must name a SeekBar in R.layout.main, or the loop
        // below throws.
        val listeners = mapOf(
            R.id.sliderPrimary to ProgressSeekListener(), R.id.sliderSecondary to SecondarySeekListener(),
            R.id.sliderA to SeekBarListenerA(), R.id.sliderB to SeekBarListenerB(), R.id.sliderC to SeekBarListenerC(),
            R.id.sliderD to SeekBarListenerD(), R.id.sliderE to SeekBarListenerE(), R.id.sliderF to SeekBarListenerF(),
            R.id.sliderG to SeekBarListenerG(), R.id.sliderH to SeekBarListenerH(), R.id.sliderI to SeekBarListenerI(),
            R.id.sliderJ to SeekBarListenerJ(), R.id.sliderK to SeekBarListenerK(), R.id.sliderL to SeekBarListenerL(),
            R.id.sliderM to SeekBarListenerM(), R.id.sliderN to SeekBarListenerN(), R.id.sliderO to SeekBarListenerO(),
            R.id.sliderP to SeekBarListenerP(), R.id.sliderQ to SeekBarListenerQ(), R.id.sliderR to SeekBarListenerR(),
            R.id.sliderS to SeekBarListenerS(), R.id.sliderT to SeekBarListenerT(), R.id.sliderU to SeekBarListenerU(),
            R.id.sliderV to SeekBarListenerV(), R.id.sliderW to SeekBarListenerW(), R.id.sliderX to SeekBarListenerX(),
            R.id.sliderY to SeekBarListenerY(), R.id.sliderZ to SeekBarListenerZ(), R.id.sliderAA to SeekBarListenerAA()
        )
        for ((id, listener) in listeners) {
            findViewById<SeekBar>(id).setOnSeekBarChangeListener(listener)
        }
    }
}
