// Stand-in for the Facebook Login SDK (not served): AccessToken, the token of a stand-in login: it only names the
// signed-in user id.
package com.facebook;

public final class AccessToken {

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
