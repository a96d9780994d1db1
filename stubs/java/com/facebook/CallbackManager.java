// Stand-in for the Facebook Login SDK (not served): CallbackManager. The stand-in LoginButton reports straight to its
// callback, so onActivityResult has no result of its own to hand on and returns false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
