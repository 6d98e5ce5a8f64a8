// Stand-in for QuickSDK's LogoutNotifier: the callback that receives the result of User.logout.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
