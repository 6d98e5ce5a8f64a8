// Stand-in for QuickSDK's Extend: a fixed channel type, and real-name certification (function
// 105) that answers not certified unless a test's own call to certify hands it a certification.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class Extend {
    private static final int FUNCTION_REALNAME_CERTIFICATION = 105;
    private static final Extend instance = new Extend();
    private JSONObject certification;

    public static Extend getInstance() {
        return instance;
    }

    public void certify(JSONObject certification) {
        this.certification = certification;
    }

    public String getChannelType() {
        // This stub always answers 8. In QuickSDK the answer is the type of the channel the game
        // is packaged for.
        return "8";
    }

    public boolean isFunctionSupported(int functionId) {
        return functionId == FUNCTION_REALNAME_CERTIFICATION;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        Log.i("QuickSDK", "callFunctionWithParamsCallBack(" + functionId + "): " + certification);
        if (certification == null) {
            callBack.onFailed("not certified");
        } else {
            callBack.onSuccess(certification);
        }
    }
}
