package com.nortafen.m2m.internal.network;

public class LocationNotifyExitNetTask extends LocationNotifyNetTask {

    @Override
    public String getPath() {
        return "/location/notify-exit";
    }
}
