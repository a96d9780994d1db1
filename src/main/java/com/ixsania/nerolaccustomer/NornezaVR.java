/*
 * Starts ImagesActivity with the customer's details as intent extras. It keeps the given
 * SDKCallback in a static field, so later code that has no NornezaVR instance can report a
 * locate-store click back to the host.
 */
package com.ixsania.nerolaccustomer;

import android.content.Context;
import android.content.Intent;

import com.ixsania.nerolaccustomer.interfaces.SDKCallback;
import com.ixsania.nerolaccustomer.ui.ImagesActivity;

public class NornezaVR {
    private Context context;
    /**
     * Overwritten by each openVRSDK call, so only the most recent callback is notified.
     */
    private static SDKCallback sdkCallback;

    public NornezaVR(Context context){
        this.context = context;
    }

    public void openVRSDK(NornezaUser nornezaUser, SDKCallback sdkCallback){
        NornezaVR.sdkCallback = sdkCallback;
        Intent intent = new Intent(context, ImagesActivity.class);
        intent.putExtra("cusName",nornezaUser.getName());
        intent.putExtra("cusEmail",nornezaUser.getEmail());
        intent.putExtra("cusMobile",nornezaUser.getMobile());
        intent.putExtra("cusGender",nornezaUser.getGender());
        intent.putExtra("user_id",nornezaUser.getUserID());
        context.startActivity(intent);
    }

    /**
     * Needs openVRSDK to have run first, since sdkCallback is null until then.
     */
    public static void informLocateStoreClicked(){
        sdkCallback.onLocateStoreClicked();
    }
}
