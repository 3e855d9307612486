/*
 * Reads whether the Bluetooth adapter is present and enabled, and writes a device log entry only
 * after the same reading has been seen on two calls in a row, once per change. A signed counter
 * kept in State does the debouncing: positive counts track readings of on, negative counts
 * readings of off, and the flag tested through hasBleState marks which sign is live. Callers just
 * call updateBleState repeatedly, and the helper keeps no fields of its own.
 */
package com.nortafen.m2m.internal.beaconservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.DeadObjectException;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.log.Log;

/**
 * Helper class for tracking State Changes in {@link BluetoothAdapter}
 */
public class BLEStateChangeHelper {
    private static final String logTag = "inmarket."+BLEStateChangeHelper.class.getSimpleName();

    private static enum BLEServiceEvent {
        BLE_ADAPTER_UNAVAILABLE,
        BLE_ADAPTER_DEADOBJECT,
        BLE_ADAPTER_STOPSCANLE_NPE,
        BLE_ADAPTER_AVAILABLE
    }

    /**
     * Logs the state name through the trace logger and records it as a "ble" device entry against
     * the application context.
     */
    private void sendDeviceLogEntryBle(Context context, final String bleState) {
        Log.traceLogger.verbose("inmarket.BLESTATE","serviceEventReceiver.sendDeviceLogEntryBLE("+bleState+")");
        M2MServiceUtil.logDeviceEntry(context.getApplicationContext(),"ble",bleState);
    }

    public void updateBleState(Context context) {
        BLEServiceEvent bleServiceEvent;
        // A null system service or any other Exception ends up in the catch blocks, so every path
        // still yields a reading; only a DeadObjectException gets its own event.
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

            if (bluetoothAdapter == null) {
                bleServiceEvent = BLEServiceEvent.BLE_ADAPTER_UNAVAILABLE;
            } else {
                if (bluetoothAdapter.isEnabled()) {
                    bleServiceEvent = BLEServiceEvent.BLE_ADAPTER_AVAILABLE;
                } else {
                    bleServiceEvent = BLEServiceEvent.BLE_ADAPTER_UNAVAILABLE;
                }
            }
        } catch (SecurityException se) {
            Log.error(logTag, "Cannot consruct bluetooth adapter.  Security Exception");
            bleServiceEvent = BLEServiceEvent.BLE_ADAPTER_UNAVAILABLE;
        } catch (Exception e) {
            if (DeadObjectException.class.isAssignableFrom(e.getClass())) {
                bleServiceEvent = BLEServiceEvent.BLE_ADAPTER_DEADOBJECT;
            } else {
                bleServiceEvent = BLEServiceEvent.BLE_ADAPTER_UNAVAILABLE;
            }
        }

        // Example starting from off: the first available call resets the count to 0, sets enabled
        // and stores 1; the second call reads 1, logs BLE_ADAPTER_AVAILABLE and stores 2; later
        // calls read 2 and change nothing until a reading of off resets it.
        if (bleServiceEvent.equals(BLEServiceEvent.BLE_ADAPTER_AVAILABLE)) {
            int count = 0;
            // When Bluetooth was off when last seen the count starts at 0 and enabled is set; the
            // stored count is read only when it was on.
            if (!State.getInstance().hasBleState(context)) {
                State.getInstance().setBleCount(context, count);
                State.getInstance().setBleEnabled(context, true);
            } else {
                count = State.getInstance().getBleCount(context);
            }
            Log.traceLogger.verbose("inmarket.BLESTATE","serviceEventReceiver.onReceive() - "+count+">=1");
            if (count >= 1) {
                if (count == 1) {
                    sendDeviceLogEntryBle(context, bleServiceEvent.toString());
                    State.getInstance().setBleCount(context, ++count);
                }
            } else {
                State.getInstance().setBleCount(context, ++count);
            }
        } else if (bleServiceEvent.equals(BLEServiceEvent.BLE_ADAPTER_UNAVAILABLE) || bleServiceEvent.equals(BLEServiceEvent.BLE_ADAPTER_DEADOBJECT) || bleServiceEvent.equals(BLEServiceEvent.BLE_ADAPTER_STOPSCANLE_NPE)) {
            int count = 0;
            // When Bluetooth was on when last seen the count resets to 0 and enabled is cleared; the
            // stored count is read only when it was off.
            if (State.getInstance().hasBleState(context)) {
                State.getInstance().setBleCount(context, count);
                State.getInstance().setBleEnabled(context, false);
            } else {
                count = State.getInstance().getBleCount(context);
            }
            Log.traceLogger.verbose("inmarket.BLESTATE","serviceEventReceiver.onReceive() - "+count+"<=-1");
            if (count <= -1) {
                if (count == -1) {
                    sendDeviceLogEntryBle(context, bleServiceEvent.toString());
                    State.getInstance().setBleCount(context, --count);
                }
            } else {
                State.getInstance().setBleCount(context, --count);
            }
        }
    }
}
