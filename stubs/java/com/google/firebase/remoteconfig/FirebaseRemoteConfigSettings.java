// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: built with
// new Builder().setMinimumFetchIntervalInSeconds(...).build(); the stand-in only keeps the value.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        /**
         * Starts at 0 in this stub, unlike Firebase, whose builder defaults to twelve hours.
         */
        private long minimumFetchIntervalInSeconds;

        public Builder() {
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds);
        }
    }
}
