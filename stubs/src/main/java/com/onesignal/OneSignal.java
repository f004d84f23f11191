// Stand-in for the OneSignal push SDK, which can't be had here: it registers for nothing and only
// logs how it is set up.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {
    private OneSignal() {
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    /** Starts the setup of push for this app. */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private OSInFocusDisplayOption inFocusDisplaying;
        private boolean unsubscribe;

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplaying = option;
            return this;
        }

        /** Whether push stops while the user has notifications turned off. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribe = unsubscribe;
            return this;
        }

        /** Ends the setup: push is on. */
        public void init() {
            Log.i("OneSignal", "push on, in focus: " + inFocusDisplaying + ", unsubscribe: " + unsubscribe);
        }
    }
}
