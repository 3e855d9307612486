package com.talvato.android.quinoa.lib.placedetermination.personalizedplace;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

/**
 * Keeps the user's home and work and fences them in with geofences.
 */
public class PersonalizedPlacesManager {
    static final String STORE = "sense360_personalized_places";

    private final SharedPreferences preferences;
    private final GeofenceManager geofenceManager;

    public PersonalizedPlacesManager(QuinoaContext quinoaContext, GeofenceManager geofenceManager) {
        this.preferences = quinoaContext.getSharedPreferences(STORE);
        this.geofenceManager = geofenceManager;
    }

    private PersonalizedPlace load(String type) {
        PersonalizedPlace place = GlobalGson.INSTANCE.fromJson(preferences.getString(type, null), PersonalizedPlace.class);
        return place != null ? place : new PersonalizedPlace(type, 0, 0, 0);
    }

    /** @return the home, with (0, 0) when unknown */
    public PersonalizedPlace loadHomePlace() {
        return load(PersonalizedPlace.HOME);
    }

    /** @return the work place, with (0, 0) when unknown */
    public PersonalizedPlace loadWorkPlace() {
        return load(PersonalizedPlace.WORK);
    }

    /** Stores a home or work place and asks for its geofence. */
    public void savePlace(PersonalizedPlace place) {
        if (!PersonalizedPlace.HOME.equals(place.getType()) && !PersonalizedPlace.WORK.equals(place.getType())) {
            return;
        }
        preferences.edit().putString(place.getType(), GlobalGson.INSTANCE.toJson(place)).apply();
        geofenceManager.generateHomeWorkLocationGeofence(place);
    }
}
