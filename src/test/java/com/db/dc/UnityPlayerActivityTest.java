/*
 * Checks UnityPlayerActivity end to end under Robolectric. Each test builds a fresh activity,
 * drives it through lifecycle calls or its bridge methods, and compares what QuickSDK, AIHelp and
 * the game received, read back from Log lines grouped by tag. Messages for the game are the
 * Unity-tagged lines that start with [SDKHelper]. proxyField reads SdkProxy's private state where
 * no log shows it. Payment, Extend and the default Locale are shared by the whole JVM, so they are
 * reset around every test.
 */
package com.db.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.notifier.ExitNotifier;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity game: calls UnityPlayerActivity's bridge methods by name, as Unity's Java bridge
 * does, and reads what the game, QuickSDK and AIHelp received from the stand-ins' Log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Parsed by SdkRoleInfo: server 1 named S1, role R1 named Hero, level 12, vip level 3.
     */
    private static final String ROLE = "1*S1*R1*Hero*12*3*1700000000*1*5000";
    /**
     * Parsed by SdkPayInfo: order A1, goods g1 named Gems, count 1, 600 cents, extras v;s;c;d;e
     * and an empty last field, so payment goes through QuickSDK. Appending a URL fills that last
     * field.
     */
    private static final String ORDER = "A1*Gems*1*600*g1*60 gems*v;s;c;d;e*";

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void startGame() {
        // The singletons keep their answers from test to test, so each test starts unpaid and
        // uncertified.
        Payment.getInstance().answerPaid(false);
        Extend.getInstance().certify(null);
        // The unity extra is expected back in the player's log as UnityPlayer(unity=-force-gles).
        controller = Robolectric.buildActivity(UnityPlayerActivity.class,
                new Intent().putExtra("unity", "-force-gles")).setup();
        activity = controller.get();
    }

    @After
    public void resetLocale() {
        // Locale.setDefault is JVM-wide, so a locale left by the language test could change other
        // tests' results.
        Locale.setDefault(Locale.US);
    }

    private Object call(String name, String... args) throws Exception {
        return bridge(activity, name, args);
    }

    /**
     * Calls a bridge method by name, private ones too, as Unity's Java bridge does.
     */
    static Object bridge(UnityPlayerActivity activity, String name, String... args) throws Exception {
        // Every bridge argument is a String, so the signature is one String.class per argument.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // getDeclaredMethod finds methods declared on UnityPlayerActivity itself, private ones
        // included but not inherited ones. A wrong name or argument count throws
        // NoSuchMethodException.
        Method method = UnityPlayerActivity.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        // A void method gives null. An exception thrown inside the method arrives wrapped in
        // InvocationTargetException, which ExitTrap looks through.
        return method.invoke(activity, (Object[]) args);
    }

    private Object proxyField(String name) throws Exception {
        Field proxy = UnityPlayerActivity.class.getDeclaredField("sdkProxy");
        proxy.setAccessible(true);
        Field field = SdkProxy.class.getDeclaredField(name);
        field.setAccessible(true);
        // Reads the named private field of the SdkProxy held in the activity's sdkProxy field.
        return field.get(proxy.get(activity));
    }

    private static List<String> logs(String tag) {
        // Returns only the messages for one tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> game() {
        // Other Unity-tagged lines, such as forwarded lifecycle calls, are dropped.
        return logs("Unity").stream().filter(msg -> msg.startsWith("[SDKHelper]")).collect(Collectors.toList());
    }

    @Test
    public void gameStartBuildsThePlayerAndInitsQuickSdk() {
        assertTrue(logs("Unity").contains("UnityPlayer(unity=-force-gles)"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        List<String> quick = logs("QuickSDK");
        // QuickSDK must be initialised before its onCreate is forwarded.
        assertTrue(quick.indexOf("init(YOUR_PRODUCT_CODE, YOUR_PRODUCT_KEY)") < quick.indexOf("onCreate"));
        assertTrue(quick.contains("onResume"));
    }

    @Test
    public void lifecycleAndInputReachThePlayer() {
        ShadowLog.reset();
        controller.pause().stop();
        // Both onPause and onStop pause the player, so pause appears twice, while QuickSDK gets
        // each call once.
        assertEquals(Arrays.asList("pause", "pause"), logs("Unity"));
        assertEquals(Arrays.asList("onPause", "onStop"), logs("QuickSDK"));

        // Only the critical trim level forwards lowMemory to the player; running low is ignored.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertFalse(logs("Unity").contains("lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertTrue(logs("Unity").contains("lowMemory"));

        ShadowLog.reset();
        // This KeyEvent constructor makes an ACTION_MULTIPLE event carrying the characters ab. The
        // activity hands it to the player and reports it as handled.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        assertTrue(logs("Unity").get(0).contains("ACTION_MULTIPLE"));

        // A channel whose exit waits on its own dialog lets onDestroy run to its end.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });
        controller.destroy();
        List<String> unity = logs("Unity");
        // The player's destroy must be its last logged call.
        assertEquals("destroy", unity.get(unity.size() - 1));
    }

    @Test
    public void loginSendsTheTokenAndSetsTheChannelIdentity() throws Exception {
        assertNull(call("AccountLogin"));

        String reply = game().get(0);
        // The reply has the form AccountLoginFinished*token;uid;product code;channel type, where 8
        // is the channel type that Extend answers.
        assertTrue(reply, reply.matches("\\[SDKHelper]\\.OnNativeMsg\\(AccountLoginFinished\\*[^;]+;\\d+;YOUR_PRODUCT_CODE;8\\)"));
        String uid = reply.split(";")[1];
        // The proxy prefixes the uid with the channel type. Example: a uid of 42 is stored as
        // 8_42, both as the uid and as the user name.
        assertEquals("8_" + uid, proxyField("sdkUid"));
        assertEquals("8_" + uid, proxyField("sdkUserName"));
    }

    @Test
    public void logoutTellsTheGameAndClearsTheIdentity() throws Exception {
        call("AccountLogin");
        call("AccountLogout");

        // This is index 1 because the login reply is index 0.
        assertEquals("[SDKHelper].OnNativeCall(AccountLogoutCall)", game().get(1));
        // Logout empties both identity fields.
        assertEquals("", proxyField("sdkUid"));
        assertEquals("", proxyField("sdkUserName"));
    }

    @Test
    public void roleEventsReachQuickSdk() throws Exception {
        call("UpdatePlayer", ROLE);
        call("UploadEvent", "EnterGame", "");
        call("UploadEvent", "CreateRole", "");
        call("UploadEvent", "PlayerLevelUp", "");

        // Built from ROLE; only isCreate differs between the events.
        String role = "setGameRoleInfo(server 1, role R1, name Hero, level 12, isCreate ";
        List<String> quick = logs("QuickSDK");
        // In call order: EnterGame and PlayerLevelUp report an existing role, and CreateRole
        // reports a new one.
        assertEquals(Arrays.asList(role + "false)", role + "true)", role + "false)"),
                quick.subList(quick.size() - 3, quick.size()));
    }

    @Test
    public void otherAndUnknownEventsHaveNoEffect() throws Exception {
        call("UpdatePlayer", ROLE);
        // Clears the logs from UpdatePlayer so that only the events are counted.
        ShadowLog.reset();
        call("UploadEvent", "UIEvent", "");
        call("UploadEvent", "GuideFinished", "step1");
        call("UploadEvent", "NoSuchEvent", "");

        assertEquals(0, logs("QuickSDK").size());
        assertEquals(0, game().size());
    }

    @Test
    public void payThroughQuickSdkAnswersUnpaidThenPaid() throws Exception {
        call("UpdatePlayer", ROLE);
        call("Pay", ORDER);

        // The 600 cents become an amount and price of 6.0. The extras v;s;c;d;e are sent as
        // s,v,c,d,e followed by the product code.
        assertTrue(logs("QuickSDK").contains("pay(order A1, goods g1, count 1, amount 6.0, price 6.0, "
                + "extras s,v,c,d,e,YOUR_PRODUCT_CODE, role R1)"));
        // An unpaid answer carries no order id; the paid answer below adds it, as PayFinished*A1.
        assertEquals("[SDKHelper].OnNativeMsg(PayFinished)", game().get(0));
        // After either answer the pending order is gone from payInfoMap.
        assertTrue(((Map<?, ?>) proxyField("payInfoMap")).isEmpty());

        // From here on, Payment answers paid with a random transaction id.
        Payment.getInstance().answerPaid(true);
        call("Pay", ORDER);

        assertEquals("[SDKHelper].OnNativeMsg(PayFinished*A1)", game().get(1));
        assertTrue(((Map<?, ?>) proxyField("payInfoMap")).isEmpty());
    }

    @Test
    public void payThroughAUrlOpensItOrAsksForTheClient() throws Exception {
        String order = ORDER + "https://pay.example/A1";
        call("Pay", order);

        // An order with a URL opens that URL with ACTION_VIEW instead of calling QuickSDK.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://pay.example/A1", opened.getDataString());

        // From now on, starting an activity that nothing resolves throws
        // ActivityNotFoundException. The activity answers it with a toast asking the player to
        // check that the client is installed.
        shadowOf(activity.getApplication()).checkActivities(true);
        call("Pay", order);

        assertEquals("请检查是否安装客户端", ShadowToast.getTextOfLatestToast());
        // Neither URL order reached QuickSDK's pay.
        assertTrue(logs("QuickSDK").stream().noneMatch(msg -> msg.startsWith("pay(")));
    }

    @Test
    public void exitDialogAndExit() throws Exception {
        // The request is passed back to the game so it can show its own exit dialog.
        call("ShowExitDialog");
        assertEquals("[SDKHelper].OnNativeCall(ShowExitDialogCall)", game().get(0));

        // Exit tells the game first and then ends the process with status 0, so the message is
        // already in the log afterwards.
        assertEquals(0, ExitTrap.run(() -> call("Exit")));
        assertEquals("[SDKHelper].OnNativeCall(ExitCall)", game().get(1));
    }

    @Test
    public void realNameAnswersFromTheCertification() throws Exception {
        // With no certification, Extend fails, and the game receives age -1 and flag 0.
        call("VerifyRealName");
        JSONObject certification = new JSONObject().put("uid", "1001").put("age", 18).put("realName", true)
                .put("resumeGame", true).put("other", "");
        // Extend keeps this same object, so putting realName false afterwards changes what the
        // next AuthRealName call reads.
        Extend.getInstance().certify(certification);
        call("AuthRealName");
        certification.put("realName", false);
        call("AuthRealName");

        // The format is AuthRealNameFinished*age*flag, where the flag is 1 when realName is true
        // and 0 otherwise.
        assertEquals(Arrays.asList("[SDKHelper].OnNativeMsg(AuthRealNameFinished*-1*0)",
                "[SDKHelper].OnNativeMsg(AuthRealNameFinished*18*1)",
                "[SDKHelper].OnNativeMsg(AuthRealNameFinished*18*0)"), game());
    }

    @Test
    public void realNameCertificationMissingAFieldSendsNothing() throws Exception {
        // A certification holding only uid and age produces no reply to the game.
        Extend.getInstance().certify(new JSONObject().put("uid", "1001").put("age", 18));
        call("AuthRealName");

        assertEquals(0, game().size());
    }

    @Test
    public void customerServiceHandsTheRoleToAIHelp() throws Exception {
        call("ShowCustomerService");
        // Without a role, only the conversation opens and no user info is sent.
        assertEquals(1, logs("AIHelp").size());
        assertTrue(logs("AIHelp").get(0).startsWith("showConversation(BOT_SUPPORT, human button true"));

        call("UpdatePlayer", ROLE);
        call("ShowCustomerService");

        List<String> aiHelp = logs("AIHelp");
        // Built from ROLE: the tag is vip plus the vip level, and data holds the server and role
        // fields, with the level as a number and the vip level as text.
        String user = "user R1, name Hero, tags vip3, data {\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"R1\","
                + "\"roleName\":\"Hero\",\"roleLevel\":12,\"roleVipLevel\":\"3\"}";
        assertEquals("updateUserInfo(" + user + ")", aiHelp.get(1));
        assertEquals("showConversation(BOT_SUPPORT, human button true, " + user + ")", aiHelp.get(2));

        // CustomerService is a separate bridge method that only shows the failure toast.
        call("CustomerService");
        assertEquals("拉起客服失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languagesMapBetweenTheGameAIHelpAndTheDevice() throws Exception {
        // Game codes map to AIHelp codes: ger becomes de, and an unknown code falls back to en.
        call("UpdateCurrentLanguage", "ger");
        call("UpdateCurrentLanguage", "xx");
        assertEquals(Arrays.asList("updateSDKLanguage(de)", "updateSDKLanguage(en)"), logs("AIHelp"));

        // The reverse mapping reads the default Locale: German gives ger, Traditional Chinese in
        // Taiwan gives zh-hantTW, and an unmapped locale such as pt-BR gives an empty string.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("ger", call("languageFromSDK"));
        Locale.setDefault(Locale.forLanguageTag("zh-Hant-TW"));
        assertEquals("zh-hantTW", call("languageFromSDK"));
        Locale.setDefault(Locale.forLanguageTag("pt-BR"));
        assertEquals("", call("languageFromSDK"));
    }

    @Test
    public void queriesAnswerTheGame() throws Exception {
        // With external storage not mounted, the answer is 1024.
        assertEquals("1024", call("InfoGetFreeDiskSpace"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ShadowStatFs uses 4096-byte blocks, so 2,000,000 free blocks are 8,192,000,000 bytes, or
        // 7812.5 MiB, which is reported as 7812.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3000000, 2000000, 2000000);
        assertEquals("7812", call("InfoGetFreeDiskSpace"));

        assertEquals("kbQuickLoginAndroid", call("loginUrl"));
        assertEquals("false", call("IsSupportUserCenter"));
        assertEquals("true", call("IsSupportCustomerService"));
        assertEquals("false", call("IsSupportDeleteAccount"));
        assertEquals("true", call("IsSupportRealNameAuthentication"));
        // All identity getters answer empty; the getter's name is used as the failure message.
        for (String getter : new String[]{"platChanelId", "platInstallId", "UDID", "IMEI", "channel", "sdkDeviceId"}) {
            assertEquals(getter, "", call(getter));
        }
    }

    @Test
    public void permissionResultInitsQuickSdkAgain() {
        ShadowLog.reset();
        // Request code 1 is ignored.
        activity.onRequestPermissionsResult(1, new String[]{"p"}, new int[]{0});
        assertEquals(0, logs("QuickSDK").size());
        // Request code 920202 runs QuickSDK init again even when the permission was denied (-1).
        activity.onRequestPermissionsResult(920202, new String[]{"p"}, new int[]{-1});
        assertEquals(Arrays.asList("init(YOUR_PRODUCT_CODE, YOUR_PRODUCT_KEY)"), logs("QuickSDK"));
    }

    @Test
    public void otherBridgeCallsAreAcceptedAndDoNothingMore() throws Exception {
        ShadowLog.reset();
        for (String name : new String[]{"UpdateBegin", "UpdateFinished", "UpdateFailed", "CheckResource",
                "StartFirstConnect", "CheckFinished", "SplashBegin", "SplashClose", "InitResourceStart",
                "InitResourceFinished", "ShowGameNotice", "GetLastestServerAndRole", "ClickOpenServerList",
                "ShowServerList", "ClickSelectServer", "ShowFirstEnterChangeNickName", "ClickFirstRandomNickName",
                "ClickFirstChangeNickNameSuccess", "ClickCancelDownloadRes", "ClickStartDownloadRes",
                "ClickCallSDKLogin", "ShowToolBar", "HideToolBar", "AccountManage", "OpenGameAssistantView",
                "DeleteAccount"}) {
            // Each call returns null.
            assertNull(name, call(name));
        }
        assertNull(call("ShowRewardAdVideo", "ad1"));
        assertNull(call("GetIAPProductInfo", "g1"));
        // The check covers all tags, so none of these calls logged anything.
        assertEquals(Arrays.asList(), ShadowLog.getLogs());
    }
}
