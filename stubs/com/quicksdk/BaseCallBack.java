// Stand-in for QuickSDK's BaseCallBack: the callback of Extend's functions.
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
