/*
 * Wraps one SharedPreferences file. Two booleans are read once, when the object is built, and
 * every setter writes one Int under its own key. Because the booleans are cached, a change to the
 * file after construction is seen only by a new Settings, which lornerio.load() creates. All
 * setters share save(), so every write goes through one edit-and-apply path.
 */
package com.lornerio

import android.content.SharedPreferences

// The app's settings, as lornerio.load() reads them; each setter stores its value at once.
class Settings(private val prefs: SharedPreferences) {
    /**
     * Read here, at construction, with false when the key is absent; later writes to the file do
     * not change this field.
     */
    private val serviceEnabled = prefs.getBoolean("serviceEnabled", false)
    private val updateSuppressed = prefs.getBoolean("updateSuppressed", false)

    fun isServiceEnabled() = serviceEnabled
    fun isUpdateSuppressed() = updateSuppressed

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after sees the new value.
     */
    private fun save(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun setPrimaryValue(value: Int) = save("primaryValue", value)
    fun setSecondaryValue(value: Int) = save("secondaryValue", value)
    fun setSliderA(value: Int) = save("sliderA", value)
    fun setSliderB(value: Int) = save("sliderB", value)
    fun setSliderC(value: Int) = save("sliderC", value)
    fun setSliderD(value: Int) = save("sliderD", value)
    fun setSliderE(value: Int) = save("sliderE", value)
    fun setSliderF(value: Int) = save("sliderF", value)
    fun setSliderG(value: Int) = save("sliderG", value)
    fun setSliderH(value: Int) = save("sliderH", value)
    fun setSliderI(value: Int) = save("sliderI", value)
    fun setSliderJ(value: Int) = save("sliderJ", value)
    fun setSliderK(value: Int) = save("sliderK", value)
    /**
     * Sliders L and N keep one value per mode, under separate keys for modes 1 and 8.
     */
    fun setSliderLMode1(value: Int) = save("sliderLMode1", value)
    fun setSliderLMode8(value: Int) = save("sliderLMode8", value)
    fun setSliderM(value: Int) = save("sliderM", value)
    fun setSliderNMode1(value: Int) = save("sliderNMode1", value)
    fun setSliderNMode8(value: Int) = save("sliderNMode8", value)
    fun setSliderO(value: Int) = save("sliderO", value)
    fun setSliderP(value: Int) = save("sliderP", value)
    fun setSliderQ(value: Int) = save("sliderQ", value)
    fun setSliderR(value: Int) = save("sliderR", value)
    fun setSliderS(value: Int) = save("sliderS", value)
    fun setSliderT(value: Int) = save("sliderT", value)
    fun setSliderU(value: Int) = save("sliderU", value)
    fun setSliderV(value: Int) = save("sliderV", value)
    fun setSliderW(value: Int) = save("sliderW", value)
    fun setSliderX(value: Int) = save("sliderX", value)
    fun setSliderY(value: Int) = save("sliderY", value)
    fun setSliderZ(value: Int) = save("sliderZ", value)
    fun setSliderAA(value: Int) = save("sliderAA", value)
}
