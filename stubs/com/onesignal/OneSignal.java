// Stand-in for the OneSignal push SDK (its own dependencies are not served here): the set-up that
// Menu calls, which logs itself; no push ever comes.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /**
         * Only logs; real OneSignal registers for pushes.
         */
        public void init() {
            Log.i("OneSignal", "initialized");
        }
    }
}
