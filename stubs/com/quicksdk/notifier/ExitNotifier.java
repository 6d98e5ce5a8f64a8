// Stand-in for QuickSDK's ExitNotifier: the callback that receives the result of Sdk.exit.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
