/*
 * Hosts a Unity player as the activity's whole content view and forwards lifecycle, input,
 * permission and activity-result callbacks to both the player and an SdkProxy obtained in
 * onCreate. A long run of bridge methods wraps SdkProxy calls. The getters return the proxy's
 * string directly on the calling thread. The action methods post the proxy call to the UI thread
 * and return null at once. Two language tables translate device locale codes into game language
 * codes, and game codes into the codes passed to AIHelpSupport.updateSDKLanguage. The lifecycle
 * and input callbacks rely on onCreate having set sdkProxy and mUnityPlayer first.
 */
package com.db.dc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.aihelp.init.AIHelpSupport;

public class UnityPlayerActivity extends Activity {
    /**
     * Maps game language codes to help-library codes for UpdateCurrentLanguage. Every value in
     * supportedLanguages is a key here, so the two tables chain, for example "deu" to "ger" to
     * "de". "fr" maps to "en", and both Traditional Chinese variants collapse to "zh-TW".
     */
    private static final Map<String, String> languageConvertor = new HashMap<String, String>() {{
        put("en", "en");
        put("fr", "en");
        put("ger", "de");
        put("kor", "ko");
        put("tha", "th");
        put("vie", "vi");
        put("zh-hans", "zh-CN");
        put("zh-hantHK", "zh-TW");
        put("zh-hantTW", "zh-TW");
    }};

    /**
     * Created in onCreate and used by every lifecycle, input and memory callback below; it is
     * protected, so subclasses can reach the player.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Filled only at the end of onCreate; languageFromSDK reads it, so calling that method before
     * onCreate finishes would throw a NullPointerException.
     */
    private Map<String, String> supportedLanguages;
    private SdkProxy sdkProxy;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The proxy is obtained before the player exists, but its init and onCreate run only after
        // the player has been set as the content view.
        sdkProxy = SdkProxy.Get(this);
        // requestWindowFeature has to run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The "unity" extra is passed through updateUnityCommandLineArguments and written back
        // into the intent before the UnityPlayer is constructed. The base version returns it
        // unchanged, including null when the extra is absent.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        sdkProxy.init();
        sdkProxy.onCreate(bundle);
        // Language tables are built last, so nothing earlier in onCreate may call languageFromSDK.
        initializeSupportedLanguages();
    }

    private void initializeSupportedLanguages() {
        supportedLanguages = new HashMap<String, String>();
        supportedLanguages.put("eng", "en");
        supportedLanguages.put("fra", "fr");
        supportedLanguages.put("deu", "ger");
        supportedLanguages.put("kor", "kor");
        supportedLanguages.put("tha", "tha");
        supportedLanguages.put("vie", "vie");
        supportedLanguages.put("zh-Hans-CN", "zh-hans");
        supportedLanguages.put("zh-CN", "zh-hans");
        supportedLanguages.put("zh-Hant-TW", "zh-hantTW");
        supportedLanguages.put("zh-Hant-HK", "zh-hantHK");
    }

    /**
     * setIntent replaces what getIntent returns, so later reads see this intent rather than the
     * launch intent.
     */
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        sdkProxy.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // exit() runs before the activity is torn down, and the SDK's onDestroy runs after. The
        // Unity player is destroyed last.
        sdkProxy.exit();
        super.onDestroy();
        sdkProxy.onDestroy();
        mUnityPlayer.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused in both onPause and onStop, and resumed in both onStart and
        // onResume, so each half of the lifecycle leaves it in a consistent state.
        mUnityPlayer.pause();
        sdkProxy.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        sdkProxy.onResume();
        // After resuming, focus is reported to the player as gained without waiting for
        // onWindowFocusChanged.
        mUnityPlayer.windowFocusChanged(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.resume();
        sdkProxy.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkProxy.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.pause();
        sdkProxy.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level triggers the player's lowMemory; every other trim level
        // reaches just the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkProxy.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-character ACTION_MULTIPLE events go straight to the player. Other key events take
        // normal dispatch, which can reach onKeyDown or onKeyUp below and be injected there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The player's return value decides whether the key counts as handled, so unhandled keys
        // such as Back get no default Activity behaviour here.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdkProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Each getter in this group runs on the calling thread and returns the proxy's string
     * unchanged, with no caching or null handling.
     */
    private String platChanelId() {
        return this.sdkProxy.getPlatChanelId();
    }

    private String platInstallId() {
        return this.sdkProxy.getPlatInstallId();
    }

    private String googleInit() {
        return this.sdkProxy.getGoogleInit();
    }

    private String loginUrl() {
        return this.sdkProxy.getLoginUrl();
    }

    private String subChannel() {
        return this.sdkProxy.getSubChannel();
    }

    private String UDID() {
        return this.sdkProxy.getUDID();
    }

    private String zoneTag() {
        return this.sdkProxy.getZoneTag();
    }

    private String channel() {
        return this.sdkProxy.getChannel();
    }

    private String IDFA() {
        return this.sdkProxy.getIDFA();
    }

    private String IMEI() {
        return this.sdkProxy.getIMEI();
    }

    private String androidId() {
        return this.sdkProxy.getAndroidId();
    }

    private String InfoGetFreeDiskSpace() {
        return this.sdkProxy.InfoGetFreeDiskSpace();
    }

    private String sdkDeviceId() {
        return this.sdkProxy.sdkDeviceId();
    }

    /**
     * The action methods from here on share one pattern. The argument is captured by the lambda,
     * the proxy call is queued on the UI thread, and null is returned before it runs. A caller
     * therefore never sees the outcome or any exception from the proxy.
     */
    private String UpdatePlayer(String value) {
        runOnUiThread(() -> {
            sdkProxy.updatePlayer(value);
        });
        return null;
    }

    private String AccountLogin() {
        runOnUiThread(() -> {
            sdkProxy.login();
        });
        return null;
    }


    private String UpdateBegin() {
        runOnUiThread(() -> {
            sdkProxy.updateBegin();
        });
        return null;
    }

    private String UpdateFinished() {
        runOnUiThread(() -> {
            sdkProxy.updateFinished();
        });
        return null;
    }

    private String UpdateFailed() {
        runOnUiThread(() -> {
            sdkProxy.updateFailed();
        });
        return null;
    }

    private String CheckResource() {
        runOnUiThread(() -> {
            sdkProxy.checkResource();
        });
        return null;
    }

    private String StartFirstConnect() {
        runOnUiThread(() -> {
            sdkProxy.startFirstConnect();
        });
        return null;
    }

    private String CheckFinished() {
        runOnUiThread(() -> {
            sdkProxy.checkFinished();
        });
        return null;
    }

    private String SplashBegin() {
        runOnUiThread(() -> {
            sdkProxy.splashBegin();
        });
        return null;
    }

    private String SplashClose() {
        runOnUiThread(() -> {
            sdkProxy.splashClose();
        });
        return null;
    }

    private String InitResourceStart() {
        runOnUiThread(() -> {
            sdkProxy.initResourceStart();
        });
        return null;
    }

    private String InitResourceFinished() {
        runOnUiThread(() -> {
            sdkProxy.initResourceFinished();
        });
        return null;
    }

    private String ShowGameNotice() {
        runOnUiThread(() -> {
            sdkProxy.showGameNotice();
        });
        return null;
    }

    private String GetLastestServerAndRole() {
        runOnUiThread(() -> {
            sdkProxy.getLastestServerAndRole();
        });
        return null;
    }

    private String ClickOpenServerList() {
        runOnUiThread(() -> {
            sdkProxy.clickOpenServerList();
        });
        return null;
    }

    private String ShowServerList() {
        runOnUiThread(() -> {
            sdkProxy.showServerList();
        });
        return null;
    }

    private String ClickSelectServer() {
        runOnUiThread(() -> {
            sdkProxy.clickSelectServer();
        });
        return null;
    }

    private String ShowFirstEnterChangeNickName() {
        runOnUiThread(() -> {
            sdkProxy.showFirstEnterChangeNickName();
        });
        return null;
    }

    private String ClickFirstRandomNickName() {
        runOnUiThread(() -> {
            sdkProxy.clickFirstRandomNickName();
        });
        return null;
    }

    private String ClickFirstChangeNickNameSuccess() {
        runOnUiThread(() -> {
            sdkProxy.clickFirstChangeNickNameSuccess();
        });
        return null;
    }

    private String ClickCancelDownloadRes() {
        runOnUiThread(() -> {
            sdkProxy.clickCancelDownloadRes();
        });
        return null;
    }

    private String ClickStartDownloadRes() {
        runOnUiThread(() -> {
            sdkProxy.clickStartDownloadRes();
        });
        return null;
    }

    private String ClickCallSDKLogin() {
        runOnUiThread(() -> {
            sdkProxy.clickCallSDKLogin();
        });
        return null;
    }

    private String AccountLogout() {
        runOnUiThread(() -> {
            sdkProxy.logout();
        });
        return null;
    }

    /**
     * Both strings are forwarded untouched; any parsing of eventParams happens inside the proxy.
     */
    private String UploadEvent(String eventName,String eventParams) {
        runOnUiThread(() -> {
            sdkProxy.uploadEvent(eventName,eventParams);
        });
        return null;
    }

    /**
     * The JSON is not read or checked here; it goes to the proxy as a plain string.
     */
    private String Pay(String payInfoJson) {
        runOnUiThread(() -> {
            sdkProxy.pay(payInfoJson);
        });
        return null;
    }

    /**
     * sdkProxy.exit is also called directly from onDestroy, so the proxy can receive exit twice
     * when this is used before the activity is destroyed.
     */
    private String Exit() {
        runOnUiThread(() -> {
            sdkProxy.exit();
        });
        return null;
    }

    private String ShowExitDialog() {
        runOnUiThread(() -> {
            sdkProxy.showExitDialog();
        });
        return null;
    }

    private String VerifyRealName() {
        runOnUiThread(() -> {
            sdkProxy.verifyRealName();
        });
        return null;
    }

    private String AuthRealName() {
        runOnUiThread(() -> {
            sdkProxy.authRealName();
        });
        return null;
    }

    private String ShowToolBar() {
        runOnUiThread(() -> {
            sdkProxy.showToolBar();
        });
        return null;
    }

    private String HideToolBar() {
        runOnUiThread(() -> {
            sdkProxy.hideToolBar();
        });
        return null;
    }

    private String CustomerService() {
        runOnUiThread(() -> {
            sdkProxy.customerService();
        });
        return null;
    }

    private String AccountManage() {
        runOnUiThread(() -> {
            sdkProxy.accountManage();
        });
        return null;
    }

    private String OpenGameAssistantView() {
        runOnUiThread(() -> {
            sdkProxy.OpenGameAssistantView();
        });
        return null;
    }
    // AdVideo
    public String ShowRewardAdVideo(String str) {
        runOnUiThread(() -> {
            sdkProxy.ShowRewardAdVideo(str);
        });
        return null;
    }
    /**
     * Two lookups run in order. The device locale's ISO 639-2 code is tried first, for example a
     * French locale gives "fra" and then "fr". The full BCP 47 tag is tried second, which Chinese
     * needs because its three-letter code is not a key; "zh-Hant-TW" gives "zh-hantTW". A tag such
     * as "zh-TW" matches neither lookup, so the result is "".
     */
    private String languageFromSDK() {
        String language;
        if (supportedLanguages.containsKey((language = Locale.getDefault().getISO3Language()))) {
            return supportedLanguages.get(language);
        }
        if (supportedLanguages.containsKey((language = Locale.getDefault().toLanguageTag()))) {
            return supportedLanguages.get(language);
        }
        return "";
    }

    @SuppressLint("NewApi")
    public String ShowCustomerService() {
        runOnUiThread(() -> {
            sdkProxy.ShowCustomerService();
        });
        return null;
    }

    @SuppressLint("NewApi")
    public String UpdateCurrentLanguage(String lang) {
        runOnUiThread(() -> {
            // Any code missing from languageConvertor, including null, which HashMap.containsKey
            // reports as absent, falls back to "en".
            AIHelpSupport.updateSDKLanguage(languageConvertor.containsKey(lang) ? languageConvertor.get(lang) : "en");
        });
        return null;
    }

    /**
     * Capability queries return fixed "true" or "false" strings; the device and the proxy are not
     * consulted.
     */
    private String IsSupportUserCenter() {
        return "false";
    }

    /**
     * Returns null directly without queuing anything on the UI thread.
     */
    public String DeleteAccount() {
        return null;
    }

    /**
     * productId is not used, and the result is always null.
     */
    public String GetIAPProductInfo(String productId) {
        return null;
    }

    public String IsSupportCustomerService() {
        return "true";
    }

    public String IsSupportDeleteAccount() {
        return "false";
    }

    public String IsSupportQueryRealNameInformation() {
        return "true";
    }

    public String IsSupportRealNameAuthentication() {
        return "true";
    }


    /**
     * Subclasses override this to rewrite the Unity command line before the player starts. Here it
     * is an identity pass-through, so null stays null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

}
