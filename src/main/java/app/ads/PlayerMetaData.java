package app.ads;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PlayerMetaData {
    public final Map<String, String> values;

    private PlayerMetaData(Map<String, String> map) {
        // Callers can read the values through this view but cannot put or remove entries.
        this.values = Collections.unmodifiableMap(map);
    }

    /**
     * PlayerMetaData builder for convenient creation of an immutable PlayerMetaData object.
     */
    public static final class Builder {
        private final Map<String, String> values = new HashMap<>();

        @NonNull
        public PlayerMetaData build() {
            return new PlayerMetaData(this.values);
        }

        /**
         * Associates a player ID to help with user-related reports.
         * @param playerId Player's unique ID to associate with ad reports.
         * @throws IllegalArgumentException Thrown if the player ID is null or longer than 65535 characters.
         */
        @NonNull
        public Builder setPlayerId(@NonNull String playerId) {
            // @NonNull is not enforced at run time, so a null is rejected here explicitly.
            if (playerId == null)
                throw new IllegalArgumentException("Player ID can not be null");
            // The limit is inclusive: an ID of exactly 65535 characters is accepted.
            if (playerId.length() > 65535) {
                throw new IllegalArgumentException("Player ID can not be more than 65535 characters");
            } else {
                // Repeated calls overwrite the single "playerid" entry.
                values.put("playerid", playerId);
                return this;
            }
        }
    }
}
