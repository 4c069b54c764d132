/*
 * A service that cannot be bound; its companion flags are plain static state that alarms and
 * sliders set and tests read.
 */
package com.lornerio

import android.app.Service
import android.content.Intent
import android.os.IBinder

class OnLock_Service : Service() {

    companion object {
        var onLockActive = false
        var updatePending = false

        fun setUpdateRequired(required: Boolean) {
            updatePending = required
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
