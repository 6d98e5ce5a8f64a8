// Stand-in for QuickSDK's SwitchAccountNotifier: the callback that receives an account switch made in the channel's own interface.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
