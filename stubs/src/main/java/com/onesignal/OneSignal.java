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
    public static Builder b(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private OSInFocusDisplayOption inFocusDisplaying;
        private boolean flag;

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplaying = option;
            return this;
        }

        /** A setting of the push setup, logged as given. */
        public Builder a(boolean flag) {
            this.flag = flag;
            return this;
        }

        /** Ends the setup: push is on. */
        public void a() {
            Log.i("OneSignal", "push on, in focus: " + inFocusDisplaying + ", " + flag);
        }
    }
}
