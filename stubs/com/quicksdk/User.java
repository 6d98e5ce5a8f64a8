// Stand-in for QuickSDK's User: login signs in a fresh guest, logout succeeds, and the role
// reports are logged under the tag QuickSDK.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final String TAG = "QuickSDK";
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo guest = new UserInfo(String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 1),
                UUID.randomUUID().toString());
        Log.i(TAG, "login: guest " + guest.getUID());
        // Calls the notifier before returning, with no page shown, unlike QuickSDK, which reports
        // after the player finishes the channel's login page.
        QuickSDK.getInstance().loginNotifier.onSuccess(guest);
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.i(TAG, "setGameRoleInfo(server " + roleInfo.getServerID() + ", role " + roleInfo.getGameRoleID()
                + ", name " + roleInfo.getGameRoleName() + ", level " + roleInfo.getGameUserLevel()
                + ", isCreate " + isCreate + ")");
    }
}
