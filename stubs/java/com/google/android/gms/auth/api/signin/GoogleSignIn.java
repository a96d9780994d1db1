// Stand-in for Google Sign-In (play-services-auth, not served): GoogleSignIn. GoogleSignInOptions and
// GoogleSignInAccount themselves come from the served play-services-base.
// The signed-in account is the one the run set: GoogleSignIn.setAccount(id, email, displayName),
// else the System property "colourmyspace.google.account" = "id,email,displayName". Given and family
// name are the display name's first word and the rest. With none set, signing in fails with an
// ApiException (status SIGN_IN_REQUIRED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public final class GoogleSignIn {

    public static final String ACCOUNT_PROPERTY = "colourmyspace.google.account";

    private static String[] account;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String[] fields = account;
        if (fields == null) {
            String value = System.getProperty(ACCOUNT_PROPERTY);
            if (value == null || value.trim().isEmpty()) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
            }
            fields = value.split(",", 3);
        }
        String id = fields[0].trim();
        String email = fields.length > 1 ? fields[1].trim() : "";
        String displayName = fields.length > 2 ? fields[2].trim() : "";
        int space = displayName.indexOf(' ');
        String givenName = space < 0 ? displayName : displayName.substring(0, space);
        String familyName = space < 0 ? "" : displayName.substring(space + 1).trim();
        // The served class's own (package-private) constructor: version, id, id token, email,
        // display name, photo, server auth code, expiry (s), obfuscated id, scopes, given, family.
        GoogleSignInAccount signedIn = new GoogleSignInAccount(3, id, null, email, displayName, null, null,
                Long.MAX_VALUE / 1000, id, new ArrayList<Scope>(), givenName, familyName);
        return Tasks.forResult(signedIn);
    }

    /** The account every later sign-in returns; a null id falls back to the System property. */
    public static void setAccount(String id, String email, String displayName) {
        account = id == null ? null : new String[]{id, email == null ? "" : email, displayName == null ? "" : displayName};
    }
}
