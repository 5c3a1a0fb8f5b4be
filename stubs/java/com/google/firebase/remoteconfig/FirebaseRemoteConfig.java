// Stand-in for Firebase Remote Config's FirebaseRemoteConfig, written from how the app's menu screen
// uses it: one process-wide instance keeping the defaults the app sets. There is no server; the
// "server" values are only those a test gives through setRemoteValuesForTest, and fetchAndActivate
// activates them. getString returns the activated value, else the default as a string, else "".
// All tasks are returned already finished.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> remoteValues = new HashMap<String, String>();

    private final Map<String, Object> defaults = new HashMap<String, Object>();
    private final Map<String, String> activated = new HashMap<String, String>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Stand-in only, for tests: sets the values the "server" holds (replacing earlier ones) and
     * forgets activated values; pass an empty map or null to clear. Defaults set by the app stay.
     */
    public static void setRemoteValuesForTest(Map<String, String> values) {
        synchronized (INSTANCE) {
            remoteValues.clear();
            if (values != null) {
                remoteValues.putAll(values);
            }
            INSTANCE.activated.clear();
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored here; the real call applies them, such as the minimum fetch
        // interval.
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        if (defaultsMap != null) {
            defaults.putAll(defaultsMap);
        }
        return Tasks.forResult(null);
    }

    /** Activates the test-given "server" values; the result is true when the activated values changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !activated.equals(remoteValues);
        activated.clear();
        activated.putAll(remoteValues);
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        if (activated.containsKey(key)) {
            return activated.get(key);
        }
        Object value = defaults.get(key);
        return value != null ? String.valueOf(value) : "";
    }
}
