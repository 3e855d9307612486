package com.talvato.android.quinoa.lib.components.heartbeat;

import com.talvato.android.quinoa.lib.BuildConfig;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.components.battery.BatteryLevelQueryableComponent;
import com.talvato.android.quinoa.lib.events.EventItemFields;
import com.talvato.android.quinoa.lib.events.GenericEventData;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the heartbeat event: the SDK, app and config versions, the enabled features and the
 * device's state.
 */
public class HeartbeatEventDataBuilder {

    public GenericEventData build(QuinoaContext quinoaContext, SensorConfigSettings sensorConfigSettings, Date time) {
        DeviceServices deviceServices = new DeviceServices(quinoaContext);
        SdkManager sdkManager = new SdkManager(quinoaContext);
        PermissionChecker permissionChecker = new PermissionChecker(new PermissionUtils(), sdkManager.isInDebugMode());

        Map<String, String> data = new HashMap<>();
        data.put("sdk_version", BuildConfig.VERSION_NAME);
        data.put("app_version", quinoaContext.getAppVersion());
        data.put("config_version", sensorConfigSettings != null ? sensorConfigSettings.getVersion() : null);
        data.put(EventItemFields.REMOTELY_ENABLED_FEATURES, sdkManager.getRemotelyEnabledFeatures());
        data.put("battery_level", String.valueOf(new BatteryLevelQueryableComponent(new AppContext(quinoaContext.getContext())).getBatteryLevel()));
        data.put("location_permission", deviceServices.getLocationPermission(permissionChecker));
        data.put("location_services_enabled", String.valueOf(deviceServices.isLocationServicesEnabled()));
        data.put("standby_bucket", String.valueOf(deviceServices.determineAppStandbyBucket()));
        return new GenericEventData(time, EventTypes.HEARTBEAT, data);
    }
}
