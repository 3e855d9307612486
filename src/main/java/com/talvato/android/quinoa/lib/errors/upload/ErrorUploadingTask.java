/*
 * Decides whether stored errors can be uploaded and, if so, hands them to an ErrorUploader.
 * uploadErrors reads the current config settings and checks, in turn, for config settings, the
 * error-uploading section, a url in that section and a non-empty user id, returning early with a
 * trace message when any one is absent. Only after all checks pass are the errors taken from the
 * ErrorManager and sent. The last execution time is saved under TAG after every run, whether or
 * not anything was sent.
 */
package com.talvato.android.quinoa.lib.errors.upload;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.errors.ErrorManager;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.users.UserDataManager;

/**
 * Uploads the stored errors to the URL given in the error uploading section of the configs.
 */
public class ErrorUploadingTask {

    private final ErrorManager errorManager;
    private final DeviceServices deviceServices;
    private final ScheduledServiceManager scheduledServiceManager;
    private final QuinoaContext quinoaContext;
    private final UserDataManager userDataManager;
    private final Tracer tracer;

    public static final String TAG = "ErrorUploadingTask";

    ErrorUploadingTask(ErrorManager errorManager, DeviceServices deviceServices, UserDataManager userDataManager, Tracer tracer, ScheduledServiceManager scheduledServiceManager, QuinoaContext quinoaContext) {
        this.errorManager = errorManager;
        this.deviceServices = deviceServices;
        this.scheduledServiceManager = scheduledServiceManager;
        this.userDataManager = userDataManager;
        this.tracer = tracer;
        this.quinoaContext = quinoaContext;
    }

    /**
     * Package-private and marked for testing, so a subclass can replace the global config lookup
     * and the uploader construction.
     */
    @VisibleForTesting
    ConfigSettingsStatusResult getConfigSettingsStatusResult() {
        return ConfigProvider.INSTANCE.getConfigSettingsStatusResult();
    }

    @VisibleForTesting
    ErrorUploader getErrorUploader(QuinoaContext quinoaContext, String url, String userId, int gmsVersion) {
        return new ErrorUploader(quinoaContext, url, userId, gmsVersion);
    }

    /**
     * The execution time is recorded after the attempt even when the private overload returned
     * early, so a skipped run is still saved as an execution.
     */
    void uploadErrors() {
        uploadErrors(getConfigSettingsStatusResult());
        scheduledServiceManager.saveLastExecutionTime(TAG);
    }

    private void uploadErrors(@Nullable ConfigSettingsStatusResult configSettingsStatusResult) {
        if (configSettingsStatusResult == null || configSettingsStatusResult.getSensorConfigSettings() == null) {
            tracer.trace("Not sending errors. No config settings.");
            return;
        }

        // If the error-uploading section is missing, the lookup yields null and the upload is skipped.
        GeneralConfigSection generalConfigSection = configSettingsStatusResult.getSensorConfigSettings().getGeneralSections().get(GeneralConfigType.ERROR_UPLOADING.toString());
        if (generalConfigSection == null) {
            tracer.trace("Not sending errors. No error uploading section in configs.");
            return;
        }
        // Only a null url stops the upload; any other string, including an empty one, is passed on
        // to the uploader.
        String batchURL = generalConfigSection.getStringValue("url");

        if (batchURL == null) {
            tracer.trace("Not sending errors. No url in General section of configs.");
            return;
        }

        final String userId = userDataManager.getUserId();

        // TextUtils.isEmpty treats both null and the empty string as a missing user id.
        if (TextUtils.isEmpty(userId)) {
            tracer.trace("Not sending errors. No user id.");
            return;
        }

        ErrorUploader errorUploader = getErrorUploader(quinoaContext, batchURL, userId, deviceServices.getGooglePlayServicesVersion());
        // The error manager is touched only here, after every check has passed, so an early return
        // above leaves the stored errors untouched.
        errorUploader.sendErrors(errorManager.getErrorsAndClear());

    }
}
