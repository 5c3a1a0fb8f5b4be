// Stand-in for the AdMob SDK's AdRequest: the app builds one with AdRequest.Builder (request agent
// and a network extras bundle) and passes it to a load call. The stand-in only keeps the values.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private final String requestAgent;
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        this.requestAgent = builder.requestAgent;
        this.networkExtras = new HashMap<Class<?>, Bundle>(builder.networkExtras);
    }

    public static class Builder {
        private String requestAgent;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        public Builder() {
        }

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
