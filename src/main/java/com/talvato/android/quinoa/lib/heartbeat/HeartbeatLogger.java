package com.talvato.android.quinoa.lib.heartbeat;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.heartbeat.HeartbeatEventDataBuilder;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.Date;

/**
 * Writes the heartbeat event to the event log.
 */
public class HeartbeatLogger {
    private static final Tracer TRACER = new Tracer(HeartbeatLogger.class.getSimpleName());

    private final GeneralEventLogger generalEventLogger;
    private final QuinoaContext quinoaContext;
    private final ConfigProvider configProvider;
    private final HeartbeatEventDataBuilder heartbeatEventDataBuilder;

    HeartbeatLogger(GeneralEventLogger generalEventLogger, QuinoaContext quinoaContext,
                    ConfigProvider configProvider, HeartbeatEventDataBuilder heartbeatEventDataBuilder) {
        this.generalEventLogger = generalEventLogger;
        this.quinoaContext = quinoaContext;
        this.configProvider = configProvider;
        this.heartbeatEventDataBuilder = heartbeatEventDataBuilder;
    }

    public static HeartbeatLogger build(GeneralEventLogger generalEventLogger, QuinoaContext quinoaContext,
                                        ConfigProvider configProvider, HeartbeatEventDataBuilder heartbeatEventDataBuilder) {
        return new HeartbeatLogger(generalEventLogger, quinoaContext, configProvider, heartbeatEventDataBuilder);
    }

    /**
     * @return false when there is no valid config to report, else true once the event is written
     */
    public boolean logHeartbeat() {
        ConfigSettingsStatusResult result = configProvider.getConfigSettingsStatusResult();
        if (result == null || result.getSensorConfigSettings() == null) {
            TRACER.trace("No valid config, no heartbeat");
            return false;
        }
        generalEventLogger.log(heartbeatEventDataBuilder.build(quinoaContext, result.getSensorConfigSettings(), new Date()), true);
        return true;
    }
}
