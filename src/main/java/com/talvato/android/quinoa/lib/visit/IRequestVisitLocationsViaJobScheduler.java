package com.talvato.android.quinoa.lib.visit;

/**
 * Who asked for the locations after a visit; it is handed the controller that gathers them.
 */
public interface IRequestVisitLocationsViaJobScheduler {

    void setSensorController(PostVisitSensorsController visitSensorsController);

    void stopLocationUpdates();
}
