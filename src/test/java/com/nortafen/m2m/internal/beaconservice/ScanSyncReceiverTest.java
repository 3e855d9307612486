package com.nortafen.m2m.internal.beaconservice;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.nortafen.m2m.M2MTestSupport;
import com.nortafen.m2m.internal.data.M2MSvcConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.m2m.GatewayServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanSyncReceiverTest {
    private static final String SYNC = "com.nortafen.m2m.internal.beaconservice.BeaconPeriodicTasksBroadcast.SYNC";
    private GatewayServer gateway;
    private Context context;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start();
        gateway.setConfig("scan_sync_enabled", 1);
        context = M2MTestSupport.freshProcess(gateway, true);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        M2MTestSupport.initialized(gateway, false);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    // the next scan time is announced to the other apps, and a newer SDK's schedule is adopted
    @Test
    public void scanTimesAreSharedAndThePreferredScheduleAdopted() throws Exception {
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(context);
        BeaconPeriodicTasksBroadcastReceiver.cancel(context);
        BeaconPeriodicTasksBroadcastReceiver.schedule(context, 60, false);
        boolean pinged = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            pinged |= SYNC.equals(sent.getAction())
                    && sent.getIntExtra("pkg_hash_code", 0) == context.getPackageName().hashCode();
        }
        assertTrue(pinged);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        long ours = alarmTimes(alarms).stream().max(Long::compare).get();
        long otherWake = System.currentTimeMillis() + config.getMonitorSleepInterval() * 1000L + 5000;
        Intent other = new Intent(SYNC).putExtra("next_wake_time", otherWake).putExtra("pkg_hash_code", 4242)
                .putExtra("m2m_relsno", 358).putExtra("current_sleep_interval", 30)
                .putExtra("monitor_session_time", config.getMonitorSessionTime())
                .putExtra("monitor_max_sleep_interval", config.getMonitorMaxSleepInterval())
                .putExtra("monitor_sleep_interval", config.getMonitorSleepInterval())
                .putExtra("monitor_percentage_decay", config.getMonitorPercentageDecay());
        new ScanSyncReceiver().onReceive(context, other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(config.getMonitorSleepInterval() + 1));

        assertTrue(alarmTimes(alarms).contains(otherWake));
        assertFalse(alarmTimes(alarms).contains(ours));
    }

    private static List<Long> alarmTimes(ShadowAlarmManager alarms) {
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) times.add(alarm.triggerAtTime);
        return times;
    }
}
