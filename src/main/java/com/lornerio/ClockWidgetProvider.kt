/*
 * Helpers that build PendingIntent flags and start or stop OnLock_Service; drawReadyFlag is global
 * state that AlarmReceiverTest toggles to decide whether the repeating alarm is scheduled.
 */
package com.lornerio

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

// PendingIntent flags and the lock service's start, as AlarmReceiver uses them.
object ClockWidgetProvider {
    var drawReadyFlag = false

    /**
     * FLAG_IMMUTABLE exists only from API 23, so older releases get 0.
     */
    fun getImmutableFlag(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0

    fun getUpdateFlag(): Int = PendingIntent.FLAG_UPDATE_CURRENT or getImmutableFlag()

    fun startLockService(context: Context, start: Boolean) {
        val intent = Intent(context, OnLock_Service::class.java)
        if (start) context.startService(intent) else context.stopService(intent)
    }
}
