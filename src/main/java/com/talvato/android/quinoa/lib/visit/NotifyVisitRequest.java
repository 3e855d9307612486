package com.talvato.android.quinoa.lib.visit;

/**
 * A detected visit handed to the {@link VisitDetector}, with what to gather after it.
 */
public class NotifyVisitRequest {

    private final Visit visit;
    private final IRequestVisitLocationsViaJobScheduler requester;
    private final VisitLocationRequest visitLocationRequest;

    public NotifyVisitRequest(Visit visit, IRequestVisitLocationsViaJobScheduler requester,
                              VisitLocationRequest visitLocationRequest) {
        this.visit = visit;
        this.requester = requester;
        this.visitLocationRequest = visitLocationRequest;
    }

    public Visit getVisit() {
        return visit;
    }

    public IRequestVisitLocationsViaJobScheduler getRequester() {
        return requester;
    }

    public VisitLocationRequest getVisitLocationRequest() {
        return visitLocationRequest;
    }
}
