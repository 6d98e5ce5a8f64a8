/*
 * Connects the Unity game to QuickSDK for login, logout, account switching, payment, exit and
 * real-name checks, and to AIHelp for customer support. init registers the QuickSDK notifier
 * callbacks and only then initialises the SDK. The activity those callbacks use must be set first,
 * which Get does. Results reach Unity as '*'-joined string messages through SdkUtility. Login
 * callbacks fill sdkUid and sdkUserName, and updatePlayer stores the role that pay, uploadEvent
 * and the support view read. pay records each order in payInfoMap, and the payment callbacks
 * remove it by order id. Lifecycle and permission hooks are forwarded to QuickSDK.
 */
package com.db.dc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.File;
import java.util.HashMap;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkProxy {
    private static final String PRODUCT_CODE = "YOUR_PRODUCT_CODE";
    private static final String PRODUCT_KEY = "YOUR_PRODUCT_KEY";
    // QuickSDK extend function id for real-name certification
    private static final int FUNCTION_REALNAME_CERTIFICATION = 105;

    /**
     * Pending orders keyed by cpOrderId. pay adds one, and the success, failure and cancel
     * callbacks remove it using the cpOrderID QuickSDK reports. A repeated cpOrderId overwrites
     * the earlier entry.
     */
    private final HashMap<String, SdkPayInfo> payInfoMap = new HashMap<>();
    private Activity activity;
    private String sdkUid;
    private String sdkUserName;
    private SdkRoleInfo roleInfo;
    private String curCpOrderID;
    /**
     * Set true only by the login success callback, and cleared by login failure, login cancel and
     * logout success.
     */
    private boolean sdkLoginState = false;

    /**
     * Creates a new proxy on every call rather than reusing one. It also hands the same activity
     * to the TrackerProxy singleton, which keeps the last activity it is given.
     */
    public static SdkProxy Get(Activity activity) {
        SdkProxy sdkProxy = new SdkProxy();
        sdkProxy.setActivity(activity);
        TrackerProxy.getInstance().SetGameActivity(activity);
        return sdkProxy;
    }

    public String getPlatChanelId() {
        return TrackerProxy.getInstance().GetChannelId();
    }

    public String getPlatInstallId() {
        return TrackerProxy.getInstance().GetInstallId();
    }

    public String getSdkUid() {
        return sdkUid;
    }

    public String getSdkUserName() {
        return sdkUserName;
    }

    public SdkRoleInfo getSdkRoleInfo() {
        return roleInfo;
    }

    /**
     * Returns free external storage in MiB as a string, or "1024" when storage is not mounted or
     * the query throws. Example: 250000 available blocks of 4096 bytes give 1,024,000,000 bytes,
     * which integer-divides by 1,048,576 to "976".
     */
    public String InfoGetFreeDiskSpace() {
        //SDK使用的外部存储

        long diskSpace = 1024;
        try {
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                File sdcard = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(sdcard.getPath());
                int current = stat.getAvailableBlocks();
                int bytesPerBlock = stat.getBlockSize();
                // The cast to long before multiplying keeps large block counts from overflowing
                // int, since 1,000,000 blocks of 4096 bytes would exceed the int range.
                diskSpace = (long) current * bytesPerBlock;
                diskSpace = diskSpace / (1024 * 1024);
            }
        } catch (Throwable e) {
            // The error only reaches the log, so the caller still receives the default value.
            Log.d("Unity", String.valueOf(e.getLocalizedMessage()));
        }
        return String.valueOf(diskSpace);
    }

    public void init() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // token available.
                sdkLoginState = true;
                //快速登录渠道类型ID
                String channelType = Extend.getInstance().getChannelType();
                // openId prefixes the channel type to the UID, e.g. channel "12" and UID "abc"
                // give "12_abc". The same value serves as both uid and user name.
                String openId = channelType + "_" + userInfo.getUID();
                sdkUid = openId;
                sdkUserName = openId;
                // Unity receives "AccountLoginFinished*" followed by token, raw UID, product code
                // and channel type joined with ';'. These four therefore arrive as a single '*'
                // field, and the UID here is not the prefixed openId.
                SdkUtility.nativeSendMsg("AccountLogin",
                        userInfo.getToken() + ";" + userInfo.getUID() + ";" + PRODUCT_CODE + ";" + Extend.getInstance().getChannelType()
                );

                // Reaches TrackerProxy's SDKLogin case with the freshly set sdkUid and
                // sdkUserName.
                uploadEvent("SDKLogin", "");
            }

            @Override
            public void onFailed(String message, String trace) {
                // show error info
                sdkLoginState = false;
                sdkUid = "";
                sdkUserName = "";
                // The failure message is shown only as a toast; Unity gets no login reply on
                // failure or cancel.
                SdkUtility.showMsgBox(activity, message);
            }

            @Override
            public void onCancel() {
                sdkLoginState = false;
                sdkUid = "";
                sdkUserName = "";
            }

        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                // Clears the stored account before sending "AccountLogoutCall" to Unity.
                sdkLoginState = false;
                sdkUid = "";
                sdkUserName = "";
                SdkUtility.nativeSendCall("AccountLogout");
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            // The new account's UserInfo is not read here. Unity only gets "AccountLogoutCall",
            // and sdkUid keeps its value until a login success callback overwrites it.
            @Override
            public void onSuccess(UserInfo userInfo) {
                // 切换账号成功
                SdkUtility.nativeSendCall("AccountLogout");
            }

            @Override
            public void onFailed(String message, String trace) {
                // 切换账号失败
            }

            @Override
            public void onCancel() {
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            // Stores the game-to-platform order id pair in TrackerProxy, then notifies Unity with
            // "PayFinished*<cpOrderID>".
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // 支付成功
                TrackerProxy.getInstance().BindOrderId(cpOrderID, sdkOrderID);
                payInfoMap.remove(cpOrderID);
                SdkUtility.nativeSendMsg("Pay", cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                // 支付失败
                payInfoMap.remove(cpOrderID);
                // Failure and cancel both send a bare "PayFinished" carrying no order id, unlike
                // the success reply.
                SdkUtility.nativeSendMsg("Pay");
            }

            @Override
            public void onCancel(String cpOrderID) {
                // 取消支付
                payInfoMap.remove(cpOrderID);
                SdkUtility.nativeSendMsg("Pay");
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                // Unity gets "ExitCall", then the process ends at once through System.exit(0).
                SdkUtility.nativeSendCall("Exit");
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });

        // Runs after every notifier is set, so callbacks fired during initialisation reach the
        // handlers above.
        Sdk.getInstance().init(activity, PRODUCT_CODE, PRODUCT_KEY);
    }

    public void login() {
        User.getInstance().login(activity);
        // The tracker event goes through the two-argument overload, so it carries empty uid and
        // name and no role.
        TrackerProxy.getInstance().UpLoadEvent("SDKLoginViewOpened", "");
    }

    public void logout() {
        User.getInstance().logout(activity);
    }

    public void showExitDialog() {
        // When QuickSDK supplies its own exit dialog, this delegates to Sdk.exit, whose success
        // reaches the exit notifier above. Otherwise Unity is sent "ShowExitDialogCall".
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            SdkUtility.nativeSendCall("ShowExitDialog");
        }
    }

    public void exit() {
        Sdk.getInstance().exit(activity);
    }

    public void pay(String params) {
        // params is a '*'-separated string parsed into SdkPayInfo. The order is stored as current
        // and pending before either payment route starts.
        SdkPayInfo sdkPayInfo = SdkPayInfo.Create(SdkUtility.getParams(params));
        curCpOrderID = sdkPayInfo.getCpOrderId();
        payInfoMap.put(curCpOrderID, sdkPayInfo);

        String payUrl = sdkPayInfo.getPayUrl();
        // An empty pay URL routes through QuickSDK payment, and updatePlayer must have set
        // roleInfo first because createQuickRoleInfo reads its fields. A non-empty URL is opened
        // with ACTION_VIEW, and a toast appears when no installed app can handle it.
        if (payUrl.isEmpty()) {
            OrderInfo orderInfo = getOrderInfo(sdkPayInfo, roleInfo);
            GameRoleInfo gameRoleInfo = TrackerProxy.getInstance().createQuickRoleInfo(getSdkRoleInfo());
            Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
        } else {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "请检查是否安装客户端", Toast.LENGTH_SHORT).show();
            }
        }


    }

    public void verifyRealName() {
        authRealName();
    }

    public void authRealName() {
        // The extend call runs on the UI thread. When function 105 is unsupported, nothing is sent
        // to Unity at all.
        activity.runOnUiThread(() -> {
            if (Extend.getInstance().isFunctionSupported(FUNCTION_REALNAME_CERTIFICATION)) {
                Extend.getInstance().callFunctionWithParamsCallBack(activity, FUNCTION_REALNAME_CERTIFICATION, new BaseCallBack() {
                    @Override
                    public void onFailed(Object... objects) {
                        // Failure replies "AuthRealNameFinished*-1*0", that is age -1 and flag 0.
                        SdkUtility.nativeSendMsg("AuthRealName", String.valueOf(-1), "0");
                    }

                    @Override
                    public void onSuccess(Object... objects) {
                        // A success with no payload returns without any reply to Unity.
                        if (objects == null || objects.length <= 0) {
                            return;
                        }

                        // The first payload element must be a JSONObject; any other type throws
                        // ClassCastException here, outside the try.
                        JSONObject data = (JSONObject) objects[0];
                        // age and realName must be present; the unused fields may be missing. A
                        // missing or mistyped age or realName throws JSONException, which is
                        // swallowed, so no reply is sent. Example reply: "AuthRealNameFinished*18*1".
                        try {
                            // 返回字段: uid, age, realName, resumeGame, other
                            String uid = data.optString("uid");
                            int age = data.getInt("age");
                            boolean realName = data.getBoolean("realName");
                            boolean resumeGame = data.optBoolean("resumeGame");
                            String other = data.optString("other");

                            if (realName) {
                                SdkUtility.nativeSendMsg("AuthRealName", String.valueOf(age), "1");
                            } else {
                                SdkUtility.nativeSendMsg("AuthRealName", String.valueOf(age), "0");
                            }

                        } catch (JSONException ignored) {

                        }
                    }
                });
            }
        });
    }

    public void uploadEvent(String jsonStr, String reserveStr) {
        // Before any login sdkUid and sdkUserName are still null, while after logout or a failed
        // login they are empty strings.
        TrackerProxy.getInstance().UpLoadEvent(jsonStr, reserveStr, sdkUid, sdkUserName, getSdkRoleInfo());
    }

    public void initResourceStart() {

    }

    public void initResourceFinished() {

    }

    public void splashBegin() {

    }

    public void splashClose() {

    }

    public void customerService() {
        // Only shows a failure toast; the AIHelp conversation is opened by ShowCustomerService.
        SdkUtility.showMsgBox(activity, "拉起客服失败");
    }

    public void updateBegin() {
        // This and the next four methods pass fixed event names through the two-argument overload,
        // so no account or role is attached.
        TrackerProxy.getInstance().UpLoadEvent("UpdateBegin", null);
    }

    public void updateFinished() {
        TrackerProxy.getInstance().UpLoadEvent("UpdateFinished", null);
    }

    public void checkResource() {
        TrackerProxy.getInstance().UpLoadEvent("CheckResource", null);
    }

    public void startFirstConnect() {
        TrackerProxy.getInstance().UpLoadEvent("StartFirstConnect", null);
    }

    public void checkFinished() {
        TrackerProxy.getInstance().UpLoadEvent("CheckFinished", null);
    }

    /**
     * Price is taken as hundredths of a unit, e.g. 600 becomes 6.0, and the converted value is
     * used for both amount and unit price.
     */
    private static OrderInfo getOrderInfo(SdkPayInfo sdkPayInfo, SdkRoleInfo sdkRoleInfo) {
        OrderInfo sdkOrderInfo = new OrderInfo();
        sdkOrderInfo.setCpOrderID(sdkPayInfo.getCpOrderId());
        sdkOrderInfo.setGoodsName(sdkPayInfo.getGoodsName());
        sdkOrderInfo.setCount(sdkPayInfo.getCount());
        sdkOrderInfo.setAmount(sdkPayInfo.getPrice() * 0.01);
        sdkOrderInfo.setGoodsID(sdkPayInfo.getGoodsId());
        sdkOrderInfo.setGoodsDesc(sdkPayInfo.getGoodsDesp());
        sdkOrderInfo.setPrice(sdkPayInfo.getPrice() * 0.01);
        // extraParams is split on ';' and needs at least five fields. The first two are swapped
        // and the product code appended, e.g. "a;b;c;d;e" becomes "b,a,c,d,e,<product code>";
        // fields after the fifth are dropped.
        String[] extParams = SdkUtility.getParams(sdkPayInfo.getExtraParams(), ";");
        String vertificationIDDesc = extParams[0];
        sdkOrderInfo.setExtrasParams(String.format(
                "%s,%s,%s,%s,%s,%s",
                extParams[1],
                vertificationIDDesc,
                extParams[2],
                extParams[3],
                extParams[4],
                PRODUCT_CODE
        ));
        return sdkOrderInfo;
    }

    public void onCreate(Bundle savedInstance) {
        // The lifecycle methods down to onActivityResult each forward to QuickSDK's matching hook
        // with the held activity. They must be called from the host activity's callbacks of the
        // same name.
        Sdk.getInstance().onCreate(activity);
    }

    public void onStart() {
        Sdk.getInstance().onStart(activity);
    }

    public void onRestart() {
        Sdk.getInstance().onRestart(activity);
    }

    public void onPause() {
        Sdk.getInstance().onPause(activity);
    }

    public void onResume() {
        Sdk.getInstance().onResume(activity);
    }

    public void onStop() {
        Sdk.getInstance().onStop(activity);
    }

    public void onDestroy() {
        Sdk.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 920202, the SDK is initialised with the same code and key whether or
        // not the first permission was granted.
        if (requestCode == 920202) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Sdk.getInstance().init(activity, PRODUCT_CODE, PRODUCT_KEY);
            } else {
                Sdk.getInstance().init(activity, PRODUCT_CODE, PRODUCT_KEY);
            }
        }
    }

    public void clickCallSDKLogin() {

    }

    public void clickStartDownloadRes() {

    }

    public void clickCancelDownloadRes() {

    }

    public void clickSelectServer() {

    }

    public void clickFirstRandomNickName() {

    }

    public void clickFirstChangeNickNameSuccess() {

    }

    public void showFirstEnterChangeNickName() {

    }

    public void clickOpenServerList() {

    }

    public void accountManage() {

    }

    public void showServerList() {

    }

    public void showGameNotice() {

    }

    public void showToolBar() {

    }

    public void hideToolBar() {

    }

    public void getLastestServerAndRole() {
    }

    public String getUDID() {
        return "";
    }

    public String getIMEI() {
        return "";
    }

    public String getIDFA() {
        return "";
    }

    public String getAndroidId() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String sdkDeviceId() {
        return "";
    }

    public String getZoneTag() {
        return "";
    }

    public String getGoogleInit() {
        return "";
    }

    public String getLoginUrl() {
        return "kbQuickLoginAndroid";
    }

    public void updateFailed() {

    }

    public void updatePlayer(String roleInfo) {
        // Replaces roleInfo with a new SdkRoleInfo parsed from '*'-separated fields. pay,
        // uploadEvent and the AIHelp profile all read this latest value.
        this.roleInfo = SdkRoleInfo.Create(SdkUtility.getParams(roleInfo));
    }

    public void ShowRewardAdVideo(String param) {

    }

    /**
     * 关联客户端Activity
     *
     * @param activity Activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 隐藏悬浮球
     */
    private void HideGameAssistantBtn() {
        // Unity receives "GameAssistantHideButtonCall*", because the one empty parameter still
        // adds a '*' separator.
        SdkUtility.nativeSendCall("GameAssistantHideButton", "");
    }

    public void OpenGameAssistantView() {
    }

    /**
     * 显示客服
     */
    public void ShowCustomerService() {
        // Pushes the current role to AIHelp first so the conversation has it attached. Without a
        // role the update is skipped and the view still opens.
        UpdateAIHelpUserInfo();
        ConversationConfig.Builder builder = new ConversationConfig.Builder();
        builder.setAlwaysShowHumanSupportButtonInBotPage(true); // AI与人工同在时，在AI页显示人工按钮
        builder.setConversationIntent(ConversationIntent.BOT_SUPPORT); // 用户打开页面即为客服页
        AIHelpSupport.showConversation(builder.build());
    }

    /**
     * Without a role, returns before touching AIHelp. Otherwise it sends the role id and name as
     * user id and name, and the tag "vip" plus VIP level (level 3 gives "vip3"). Six role fields
     * go as JSON custom data.
     */
    private void UpdateAIHelpUserInfo() {
        if (roleInfo == null)
            return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serverId", roleInfo.getServerId());
            jsonObject.put("serverName", roleInfo.getServerName());
            jsonObject.put("roleId", roleInfo.getId());
            jsonObject.put("roleName", roleInfo.getName());
            jsonObject.put("roleLevel", roleInfo.getLevel());
            jsonObject.put("roleVipLevel", roleInfo.getVipLevel());
        } catch (JSONException e) {
            // A failed put is only logged, and the fields added before it are still sent.
            e.printStackTrace();
        }

        // build方法应该放在最后,不要改变次序
        AIHelpSupport.updateUserInfo(new UserConfig.Builder()
                .setUserId(roleInfo.getId())
                .setUserName(roleInfo.getName())
                .setUserTags("vip" + roleInfo.getVipLevel()) // 用户标签
                .setCustomData(jsonObject.toString()) // 自定义用户数据
                .build());


    }

}
