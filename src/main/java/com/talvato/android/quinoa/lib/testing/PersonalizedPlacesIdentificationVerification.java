/*
 * Sets up and runs a home/work identification check. It stores the home and work coordinates given
 * by the caller and can refill the visit-event store with several days of alternating home and
 * work visits built from them. On proceed it asks a freshly built periodic scheduler to run
 * personalized-places identification right away with the same coordinates. A separate method
 * reports the resulting home and work places, with their radii, in a non-ongoing notification, and
 * a coordinate pair counts as unset when either value is zero.
 */
package com.talvato.android.quinoa.lib.testing;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlace;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitDetails;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEvent;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.surveys.NotificationHelper;
import com.talvato.android.quinoa.lib.testing.constraints.TestingConstraint;
import com.talvato.android.quinoa.lib.visit.DetectType;
import com.talvato.android.quinoa.lib.visit.VisitEventData;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

public class PersonalizedPlacesIdentificationVerification extends TestingFeature {

    /**
     * Extra used when sending testing intent for {@link Sense360Testing#verifyPersonalizedPlacesIdentification(android.content.Context, double, double, double, double)}
     */
    public static final String EXTRA_HOME_LATITUDE = "extra_home_latitude";
    /**
     * Extra used when sending testing intent for {@link Sense360Testing#verifyPersonalizedPlacesIdentification(android.content.Context, double, double, double, double)}
     */
    public static final String EXTRA_HOME_LONGITUDE = "extra_home_longitude";
    /**
     * Extra used when sending testing intent for {@link Sense360Testing#verifyPersonalizedPlacesIdentification(android.content.Context, double, double, double, double)}
     */
    public static final String EXTRA_WORK_LATITUDE = "extra_work_latitude";
    /**
     * Extra used when sending testing intent for {@link Sense360Testing#verifyPersonalizedPlacesIdentification(android.content.Context, double, double, double, double)}
     */
    public static final String EXTRA_WORK_LONGITUDE = "extra_work_longitude";

    /**
     * Fixed id, so every message from this check replaces the previous notification.
     */
    private static final int NOTIFICATION_ID = 889;

    /**
     * Number of days for which to generate fake personalized places data
     */
    static final int POPULATION_NUM_DAYS = 6;

    /**
     * Hour for generated home arrivals
     */
    static final int HOME_ARRIVAL_HOUR = 23;
    /**
     * Hour for generated home departures
     */
    static final int HOME_DEPARTURE_HOUR = 11;

    /**
     * Hour for generated work arrivals
     */
    static final int WORK_ARRIVAL_HOUR = 12;
    /**
     * Hour for generated work departures
     */
    static final int WORK_DEPARTURE_HOUR = 22;

    private final QuinoaContext quinoaContext;

    private double homeLatitude;
    private double homeLongitude;
    private double workLatitude;
    private double workLongitude;

    public PersonalizedPlacesIdentificationVerification(QuinoaContext quinoaContext, double homeLatitude,
                                                        double homeLongitude, double workLatitude,
                                                        double workLongitude,
                                                        TestingConstraint... testingConstraints) {
        super(testingConstraints);

        this.quinoaContext = quinoaContext;
        this.homeLatitude = homeLatitude;
        this.homeLongitude = homeLongitude;
        this.workLatitude = workLatitude;
        this.workLongitude = workLongitude;
    }

    /**
     * The scheduler is not stored in a field, so each trigger builds its own.
     */
    private static PeriodicServiceScheduler createPeriodicServiceScheduler(
            QuinoaContext quinoaContext) {
        return PeriodicServiceSchedulerBuilder.build(quinoaContext);
    }

    private VisitEvent generateVisitEvent(boolean isHome, long utcLong,
                                          String arrivalTimeStr, String departureTimeStr) {
        // Event and detection ids are fresh random UUIDs, so each generated event gets distinct
        // ids.
        String eventId = UUID.randomUUID().toString();

        Double lat = isHome ? homeLatitude : workLatitude;
        Double lon = isHome ? homeLongitude : workLongitude;
        // Every fake event reports accuracy "16" as a string, the LOCATION detect type description
        // and the visit label "Departure", with the last two details empty.
        String accuracy = String.valueOf(16);
        String detectionId = UUID.randomUUID().toString();
        String detectType = DetectType.LOCATION.description();

        VisitDetails visitDetails = new VisitDetails(
                lat, lon, accuracy, "Departure",
                arrivalTimeStr, departureTimeStr,
                detectionId, detectType, "", ""
        );

        // utcLong becomes the event timestamp; both callers pass the departure moment in epoch
        // milliseconds.
        return new VisitEvent(eventId, 14, utcLong, 0L, visitDetails);
    }

    private void triggerInstantPersonalizedPlacesIdentification() {
        createPeriodicServiceScheduler(quinoaContext)
                .triggerInstantPersonalizedPlacesIdentification(false, true,
                        homeLatitude, homeLongitude, workLatitude, workLongitude);
    }

    public double getHomeLatitude() {
        return homeLatitude;
    }

    public double getHomeLongitude() {
        return homeLongitude;
    }

    public double getWorkLatitude() {
        return workLatitude;
    }

    public double getWorkLongitude() {
        return workLongitude;
    }

    /**
     * Fills the store with up to six fake events: even iterations add a home stay and odd ones a
     * work stay, each only when its coordinate pair is enabled. Wiping the store first makes
     * repeated runs replace, rather than append to, earlier fake data.
     */
    public void populateVisitEventsStorageWithFakeData(VisitEventsManager visitEventsManager) {
        // Remove all the existing visit events
        visitEventsManager.removeAllVisitEvents();

        // Both coordinates must be non-zero, so a place lying exactly on the equator or the prime
        // meridian counts as disabled.
        boolean homeIsEnabled = homeLatitude != 0 && homeLongitude != 0;
        boolean workIsEnabled = workLatitude != 0 && workLongitude != 0;

        // Formatted startTime in UTC calendar
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Starts POPULATION_NUM_DAYS + 1 = 7 days back, at the current UTC hour with minutes and
        // seconds zeroed.
        start.add(Calendar.DATE, -1 * (POPULATION_NUM_DAYS + 1));
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);

        // Populate the internal storage
        for (int i = 0; i < POPULATION_NUM_DAYS; i++) {
            // Even i produces home and odd i work: with both enabled, i = 0, 2, 4 give three home
            // stays and i = 1, 3, 5 give three work stays.
            boolean homeWasWorkedUp = i % 2 == 0;

            String arrivalTimeStr;
            String departureTimeStr;

            // If matching days, create arrival/departure for home
            if (homeWasWorkedUp && homeIsEnabled) {
                // A home stay runs from 23:00 on the current date to 11:00 the next day, and the
                // calendar keeps that advanced date for the following work stay.
                start.set(Calendar.HOUR_OF_DAY, HOME_ARRIVAL_HOUR);
                arrivalTimeStr = VisitEventData.VISIT_DATE_FORMAT.format(start.getTime());
                start.add(Calendar.DATE, 1);
                start.set(Calendar.HOUR_OF_DAY, HOME_DEPARTURE_HOUR);
                departureTimeStr = VisitEventData.VISIT_DATE_FORMAT.format(start.getTime());
                VisitEvent event = generateVisitEvent(true, start.getTimeInMillis(), arrivalTimeStr, departureTimeStr);
                visitEventsManager.addVisitEvent(event);
            }

            // Otherwise, create arrival/departure for work
            if (!homeWasWorkedUp && workIsEnabled) {
                // A work stay covers 12:00 to 22:00 on the same date without advancing the
                // calendar. Trace with both enabled, starting at day -7: home from -7 23:00 to -6
                // 11:00, work on -6, home -6 to -5, work on -5, home -5 to -4, work on -4.
                start.set(Calendar.HOUR_OF_DAY, WORK_ARRIVAL_HOUR);
                arrivalTimeStr = VisitEventData.VISIT_DATE_FORMAT.format(start.getTime());
                start.set(Calendar.HOUR_OF_DAY, WORK_DEPARTURE_HOUR);
                departureTimeStr = VisitEventData.VISIT_DATE_FORMAT.format(start.getTime());
                VisitEvent event = generateVisitEvent(false, start.getTimeInMillis(), arrivalTimeStr, departureTimeStr);
                visitEventsManager.addVisitEvent(event);
            }
        }
    }

    /**
     * Both places must be non-null because their fields are read unconditionally; the message
     * reads Home: lat, lon, radius; Work: lat, lon, radius; and is not ongoing, so it can be
     * dismissed.
     */
    public void showPersonalizedPlacesInfoNotification(PersonalizedPlace personalizedHome,
                                                       PersonalizedPlace personalizedWork) {
        showNotification("Home: " + personalizedHome.getLatitude() + ", " +
                personalizedHome.getLongitude() + ", " + personalizedHome.getRadius() +
                "; Work: " + personalizedWork.getLatitude() + ", " +
                personalizedWork.getLongitude() + ", " + personalizedWork.getRadius() + ";", false);
    }

    @Override
    protected void proceed() {
        triggerInstantPersonalizedPlacesIdentification();
    }

    public void showNotification(String message, boolean isOngoing) {
        // Posts to the shared testing channel, which Sense360Testing creates on Android O and
        // later before starting this check.
        NotificationHelper.showNotification(quinoaContext, NOTIFICATION_ID,"Home/Work detection verification",
                message, isOngoing, Sense360Testing.TESTING_NOTIFY_CHANNEL_ID);
    }
}
