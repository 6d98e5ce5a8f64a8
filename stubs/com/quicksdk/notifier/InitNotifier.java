// Stand-in for QuickSDK's InitNotifier: the callback that receives the result of Sdk.init.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
