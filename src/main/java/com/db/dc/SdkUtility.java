/*
 * Formats native-to-Unity messages and splits Unity's parameter strings. A message is the callback
 * name plus "Finished" or "Call", with each parameter following a '*'. It is sent to the
 * "[SDKHelper]" object's OnNativeMsg or OnNativeCall method.
 */
package com.db.dc;

import android.content.Context;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class SdkUtility {
    private static final String GAME_OBJ = "[SDKHelper]";
    private static final String NATIVE_MSG = "OnNativeMsg";
    private static final String NATIVE_CALL = "OnNativeCall";
    private static final String POSTFIX_CALL = "Call";
    private static final String POSTFIX_MSG = "Finished";
    /**
     * Escaped because split treats its delimiter as a regex, where a bare '*' is invalid.
     */
    private static final String DELIMETER_DATA = "\\*";
    private static final String DELIMETER_FLAG = "*";

    public static void nativeSendMsg(String msg, String... extParams) {
        NativeSend(NATIVE_MSG, msg, POSTFIX_MSG, extParams);
    }

    public static void nativeSendCall(String msg, String... extParams) {
        NativeSend(NATIVE_CALL, msg, POSTFIX_CALL, extParams);
    }

    public static String[] getParams(String recInfo) {
        return getParams(recInfo, DELIMETER_DATA);
    }

    public static String[] getParams(String recInfo, String delimeter) {
        // The -1 limit keeps trailing empty fields, so "a**" yields three entries.
        return recInfo.split(delimeter, -1);
    }

    public static void showMsgBox(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    private static void NativeSend(
            String recMethod,
            String callbackMethod,
            String methodPost,
            String... extParams) {
        StringBuilder info = new StringBuilder();
        info.append(callbackMethod);
        info.append(methodPost);
        // Example: nativeSendMsg("Pay", "42") sends "PayFinished*42".
        for (String extParam : extParams) {
            info.append(DELIMETER_FLAG);
            info.append(extParam);
        }
        UnityPlayer.UnitySendMessage(GAME_OBJ, recMethod, info.toString());
    }
}
