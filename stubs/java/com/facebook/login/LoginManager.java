// Stand-in for the Facebook Login SDK (not served): LoginManager. It also holds the account the stand-in logs in
// as: LoginManager.setAccount(id, email, name), else the System property
// "colourmyspace.facebook.account" = "id,email,name". logOut() forgets nothing of that setting; the
// next login click signs in again.
package com.facebook.login;

public class LoginManager {

    public static final String ACCOUNT_PROPERTY = "colourmyspace.facebook.account";

    private static final LoginManager INSTANCE = new LoginManager();
    private static String[] account;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }

    /** The account every later login returns; a null id falls back to the System property. */
    public static void setAccount(String id, String email, String name) {
        account = id == null ? null : new String[]{id, email == null ? "" : email, name == null ? "" : name};
    }

    /** {id, email, name} of the set account ("" for missing parts), or null when none is set. */
    public static String[] currentAccount() {
        if (account != null) {
            return account.clone();
        }
        String value = System.getProperty(ACCOUNT_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",", 3);
        return new String[]{parts[0].trim(), parts.length > 1 ? parts[1].trim() : "", parts.length > 2 ? parts[2].trim() : ""};
    }
}
