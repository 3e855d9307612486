/*
 * Turns an SDK start result code into a testing constraint. checkValid throws for each of codes 1
 * through 10, with a message that names the problem and how to correct it. Every other code passes
 * silently.
 */
package com.talvato.android.quinoa.lib.testing.constraints;

import com.talvato.android.quinoa.lib.testing.GooglePlayServicesNotAvailableException;

public class ValidSdkStartResultCode implements TestingConstraint {

    private int resultCode;

    public ValidSdkStartResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public void checkValid() {
        // There is no default branch, so unlisted codes such as 0 or 11 fall out of the switch and
        // checkValid returns normally.
        switch (resultCode) {
            case 1:
                throw new IllegalStateException("Unknown error. Check LogCat for more details.");
            case 2:
                throw new IllegalStateException("Unsupported version of Android. Minimum supported is 19");
            case 3:
                throw new IllegalStateException("User has been opted out. Must opt user back in with Sense360.userOptIn()");
            case 4:
                throw new IllegalStateException("SDK has been deactivated remotely. Please contact Sense360.");
            case 5:
                // This is the only case thrown as GooglePlayServicesNotAvailableException; the
                // other listed codes throw IllegalStateException.
                throw new GooglePlayServicesNotAvailableException("Google Play Services version installed is too low. Please upgrade device to latest.");
            case 6:
                throw new IllegalStateException("Location permission is not granted. Needs to be enabled in the Application Settings");
            case 7:
                throw new IllegalStateException("Write to external storage permission is not granted. Needs to be enabled in the Application Settings");
            case 8:
                throw new IllegalStateException("No user id has been assigned. Ensure you called Sense360.start() first.");
            case 9:
                throw new IllegalStateException("Device generates invalid dates. Please try another device.");
            case 10:
                throw new IllegalStateException("SDK has been disabled on Android P and later devices. Please try a device with a lower version of Android.");
        }
    }
}
