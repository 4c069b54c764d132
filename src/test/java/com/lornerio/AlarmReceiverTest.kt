/*
 * Robolectric tests of AlarmReceiver's two alarms, read back through the shadow AlarmManager. One
 * is a wake alarm that exists only when the stored serviceEnabled flag is true. The other is a
 * repeating revive alarm that exists only when ClockWidgetProvider.drawReadyFlag is true. Other
 * tests fire the alarms through the shadow and idle the main looper so the broadcast reaches the
 * receiver, then check which service started, OnLock_Service.onLockActive, and which alarms
 * remain.
 */
package com.lornerio

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the app's AlarmManager; its scheduled list is what every test inspects.
     */
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /**
     * These flags are static and outlive a test, so they are cleared before each one.
     */
    @Before
    fun reset() {
        ClockWidgetProvider.drawReadyFlag = false
        OnLock_Service.onLockActive = false
    }

    /**
     * commit() writes synchronously, so the next AlarmReceiver call can read the new value.
     */
    private fun serviceEnabled(enabled: Boolean) =
        app.getSharedPreferences("lornerio", Context.MODE_PRIVATE).edit().putBoolean("serviceEnabled", enabled).commit()

    /**
     * Maps each scheduled alarm to the action of the Intent inside its PendingIntent; throws if an
     * alarm has no operation.
     */
    private fun actions() = alarms.scheduledAlarms.map { shadowOf(it.operation!!).savedIntent.action }

    /**
     * fireAlarm only queues the broadcast; idling the main looper delivers it to the receiver.
     */
    private fun deliver(alarm: ShadowAlarmManager.ScheduledAlarm) {
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun wakeAlarmIsAnAlarmClock30sAheadOnlyWhenServiceEnabled() {
        serviceEnabled(false)
        AlarmReceiver.scheduleWakeAlarm(app)
        assertNull(alarms.peekNextScheduledAlarm())

        serviceEnabled(true)
        val before = System.currentTimeMillis()
        AlarmReceiver.scheduleWakeAlarm(app)
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertNotNull(alarm.alarmClockInfo)
        // before is taken just ahead of scheduling, so a trigger 30 s later lands in the window;
        // the extra second leaves room for time passing in between.
        assertTrue(alarm.triggerAtMs - before in 30000L..31000L)
        assertEquals("com.lornerio.revibeservice2", shadowOf(alarm.operation!!).savedIntent.action)
        assertEquals(584, shadowOf(alarm.operation!!).requestCode)
    }

    @Test
    fun reviveAlarmRepeatsEvery70sOnlyWithDrawReadyFlag() {
        AlarmReceiver.setRepeatingAlarm(app, true)
        assertNull(alarms.peekNextScheduledAlarm())

        ClockWidgetProvider.drawReadyFlag = true
        AlarmReceiver.setRepeatingAlarm(app, true)
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType())
        // Robolectric's clock only moves when advanced, so the trigger equals now plus 70000 ms
        // exactly.
        assertEquals(SystemClock.elapsedRealtime() + 70000, alarm.triggerAtMs)
        assertEquals(70000L, alarm.intervalMs)
        assertEquals("com.lornerio.revibeservice", shadowOf(alarm.operation!!).savedIntent.action)
        assertEquals(0, shadowOf(alarm.operation!!).requestCode)
    }

    @Test
    fun cancellingReviveAlarmLeavesWakeAlarm() {
        serviceEnabled(true)
        ClockWidgetProvider.drawReadyFlag = true
        AlarmReceiver.scheduleWakeAlarm(app)
        AlarmReceiver.setRepeatingAlarm(app, true)
        assertEquals(2, alarms.scheduledAlarms.size)

        // Only the revive alarm should go; the wake alarm uses a different action and request
        // code.
        AlarmReceiver.setRepeatingAlarm(app, false)
        assertEquals(listOf("com.lornerio.revibeservice2"), actions())
    }

    @Test
    fun firedWakeAlarmReachesReceiverAndStartsLockService() {
        serviceEnabled(true)
        AlarmReceiver.scheduleWakeAlarm(app)
        deliver(alarms.peekNextScheduledAlarm()!!)
        assertEquals(OnLock_Service::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(OnLock_Service.onLockActive)
    }

    /**
     * One revive alarm is fired under three states in turn: service enabled with drawReadyFlag,
     * then without the flag, then with the service disabled.
     */
    @Test
    fun firedReviveAlarmStartsServiceOrCancelsItself() {
        serviceEnabled(true)
        ClockWidgetProvider.drawReadyFlag = true
        AlarmReceiver.setRepeatingAlarm(app, true)
        deliver(alarms.peekNextScheduledAlarm()!!)
        assertEquals(OnLock_Service::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(OnLock_Service.onLockActive)
        assertEquals(listOf("com.lornerio.revibeservice"), actions())

        // Without drawReadyFlag the alarm cancels itself and starts nothing.
        OnLock_Service.onLockActive = false
        ClockWidgetProvider.drawReadyFlag = false
        deliver(alarms.peekNextScheduledAlarm()!!)
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(false, OnLock_Service.onLockActive)
        assertTrue(actions().isEmpty())

        // With the service disabled it cancels itself, and still sets onLockActive.
        serviceEnabled(false)
        ClockWidgetProvider.drawReadyFlag = true
        AlarmReceiver.setRepeatingAlarm(app, true)
        deliver(alarms.peekNextScheduledAlarm()!!)
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(OnLock_Service.onLockActive)
        assertTrue(actions().isEmpty())
    }
}
