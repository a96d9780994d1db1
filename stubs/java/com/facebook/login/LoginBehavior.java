// Stand-in for the Facebook Login SDK (not served): LoginBehavior (kept by the LoginButton, no effect).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    WEB_VIEW_ONLY
}
