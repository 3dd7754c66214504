// Stand-in for the OneSignal push SDK's notification (no push service here).
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    private final JSONObject additionalData = new JSONObject();

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
