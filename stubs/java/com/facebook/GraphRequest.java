// Stand-in for the Facebook Login SDK (not served): GraphRequest. newMeRequest(...).executeAsync() calls back on the
// main looper with a JSONObject of the account the run set (see LoginManager): "id", "name" and,
// when not empty, "email". Without an account the object is empty.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = new JSONObject();
        String[] account = LoginManager.currentAccount();
        if (account != null) {
            try {
                me.put("id", account[0]);
                if (!account[1].isEmpty()) {
                    me.put("email", account[1]);
                }
                me.put("name", account[2]);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
