package com.talvato.android.quinoa.lib.testing;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.events.EventItemIdGenerator;
import com.talvato.android.quinoa.lib.visit.DetectType;
import com.talvato.android.quinoa.lib.visit.Visit;
import com.talvato.android.quinoa.lib.visit.VisitDetectorConfigurator;
import com.talvato.android.quinoa.lib.visit.VisitType;

/**
 * Class used to generate {@link Visit}s, which are usually obtained from visit detection/announcement
 * flow. It creates visits with time delta between now and X minutes ago, where X is a fixed value.
 */
public class FakeVisitGenerator {

    /**
     * Time delta of 30 minutes subtracted from the current timestamp.
     */
    private static final long TIME_DELTA_MS = TimeConstants.MINUTE.numMs(30);

    /**
     * Predefined latitude and longitude used for fake visits.
     */
    public static final double RANDOM_LATITUDE = 34.055411;
    /**
     * Fixed coordinates, so every fake visit is at the same spot with accuracy 0.
     */
    public static final double RANDOM_LONGITUDE = -118.249732;

    /**
     * Supplies the two event ids of each visit; each call to generate uses two ids.
     */
    private EventItemIdGenerator eventItemIdGenerator;
    private final VisitDetectorConfigurator visitDetectorConfigurator;

    public FakeVisitGenerator(@NonNull EventItemIdGenerator eventItemIdGenerator,
                              @NonNull VisitDetectorConfigurator visitDetectorConfigurator) {
        this.eventItemIdGenerator = eventItemIdGenerator;
        this.visitDetectorConfigurator = visitDetectorConfigurator;
    }

    /**
     * @param currentTimestampMillis the current timestamp
     * @return Generates a fake visit based on the input parameter
     */
    public Visit generate(final long currentTimestampMillis) {
        // The visit id comes from the detector configurator, not from the id generator.
        Visit visit = new Visit(
                visitDetectorConfigurator.getVisitId(),
                RANDOM_LATITUDE,
                RANDOM_LONGITUDE,
                0f,
                currentTimestampMillis - TIME_DELTA_MS,
                currentTimestampMillis,
                eventItemIdGenerator.generate(),
                eventItemIdGenerator.generate(),
                DetectType.VERIFICATION,
                true
        );
        // Marked FAKE after construction so it can be told apart from detected visits.
        visit.setVisitType(VisitType.FAKE);
        return visit;
    }
}
