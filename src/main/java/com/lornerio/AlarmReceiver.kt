package com.lornerio

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock

class AlarmReceiver : BroadcastReceiver() {

    companion object {
        fun scheduleWakeAlarm(context: Context) {
            lornerio.load(context)      // Reload settings before checking whether the service is enabled
            if (!lornerio.getSettings().isServiceEnabled()) {
                return
            }
            // Any failure leaves no alarm scheduled, and the caller is not told.
            try {
                val intent = Intent(context, AlarmReceiver::class.java)
                intent.action = "com.lornerio.revibeservice2"
                // Request code 584 and a separate action keep this one-shot PendingIntent distinct
                // from the repeating one, so cancelling one leaves the other.
                val pendingIntent = PendingIntent.getBroadcast(context, 584, intent, ClockWidgetProvider.getImmutableFlag())
                // Initialize the alarm instance
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Set or update the alarm
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val alarmClockInfo = AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 30000, PendingIntent.getActivity(context, 0, Intent(context, lornerio::class.java), ClockWidgetProvider.getUpdateFlag()))
                    alarmManager.setAlarmClock(alarmClockInfo, pendingIntent)
                }
                else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // From KitKat, plain set() may be delayed, so setExact keeps the 30 s
                        // delay.
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30000, pendingIntent)
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30000, pendingIntent)
                    }
                    val alarmChanged = Intent("android.intent.action.ALARM_CHANGED")
                    alarmChanged.putExtra("alarmSet", true)
                    context.sendBroadcast(alarmChanged)
                }
            }
            catch (_: Exception){
            }
        }
        fun setRepeatingAlarm(context: Context, setAlarm: Boolean) {
            try {
                // Initialize the alarm instance
                val intent = Intent(context, AlarmReceiver::class.java)
                intent.action = "com.lornerio.revibeservice"
                // The cancel below matches this PendingIntent only because the action and request
                // code 0 are the same as when the alarm was set.
                val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, ClockWidgetProvider.getImmutableFlag())
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Set or update the alarm
                if (setAlarm) {
                    // With the flag false, asking to set the alarm schedules nothing.
                    if (ClockWidgetProvider.drawReadyFlag) {
                        // Set an alarm to run every 70 seconds
                        val alarmTime = SystemClock.elapsedRealtime() + 70000 // Start in 70 seconds
                        val interval = 70000L // Interval of 70 seconds
                        // Elapsed-realtime timing ignores wall-clock changes; the first run is 70
                        // s after this call, then every 70 s.
                        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, interval, pendingIntent)
                    }
                } else {
                    alarmManager.cancel(pendingIntent) // Cancel the alarm
                }
            }
            catch (_: Exception){
            }
        }
    }


    override fun onReceive(context: Context, intent: Intent?) {
        // The one-shot action is checked before drawReadyFlag, so it still starts the lock service
        // when the flag is false.
        if (intent!!.action == "com.lornerio.revibeservice2") {     // This is the "one-shot" alarm
            lornerio.load(context)    // Reload settings
            ClockWidgetProvider.startLockService(context, true)
            OnLock_Service.onLockActive = true
        }
        else if (!ClockWidgetProvider.drawReadyFlag){
            setRepeatingAlarm(context, false)
            return
        }
        else if (intent.action == "com.lornerio.revibeservice") {    // This is the "repeating" alarm that runs every 70 seconds
            lornerio.load(context)     // Reload settings before checking whether the service is enabled
            if (lornerio.getSettings().isServiceEnabled()) {       // If the service is enabled
                ClockWidgetProvider.startLockService(context, true)     // then start the lock service
            }
            else {      // otherwise cancel the repeating alarm
                setRepeatingAlarm(context, false)
            }
            OnLock_Service.onLockActive = true
        }
    }
}
