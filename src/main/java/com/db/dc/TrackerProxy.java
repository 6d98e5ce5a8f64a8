/*
 * Routes named events from SdkProxy to handlers, and reports role creation, game entry and
 * level-up to QuickSDK as GameRoleInfo. One lazily created instance holds the activity those role
 * reports need, plus a map from game order ids to platform order ids. SdkProxy.Get must have set
 * the activity before any role event arrives. Role events need the five-argument UpLoadEvent so
 * that a role is supplied.
 */
package com.db.dc;

import android.app.Activity;

import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;

import java.util.HashMap;

public class TrackerProxy {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TrackerProxy trackerProxy;
    /**
     * Maps game order id to platform order id, written on payment success. Binding the same game
     * id again overwrites the earlier platform id.
     */
    private final HashMap<String, String> orderIdMapping = new HashMap<>();
    private Activity activity;

    /**
     * SetDeviceId runs once, only when the instance is first created.
     */
    public static TrackerProxy getInstance() {
        if (trackerProxy == null) {
            trackerProxy = new TrackerProxy();
            //初始化设置数据
            trackerProxy.SetDeviceId();
        }

        return trackerProxy;
    }

    /**
     * Each SdkProxy.Get replaces this, so role reports use the activity most recently passed in.
     */
    public void SetGameActivity(Activity activity) {
        this.activity = activity;
    }

    public String GetChannelId() {
        return "";
    }

    public String GetInstallId() {
        return "";
    }

    /**
     * Called by SdkProxy's pay success callback with the cpOrderID and the SDK's order id.
     */
    public void BindOrderId(String gameOrderID, String platOrderId) {
        orderIdMapping.put(gameOrderID, platOrderId);
    }

    public void UpLoadEvent(String jsonStr, String reserveStr) {
        // Supplies empty uid and user name and a null role. Cases that build a GameRoleInfo, such
        // as CreateRole, therefore need the five-argument form, because createQuickRoleInfo reads
        // the role's fields.
        UpLoadEvent(jsonStr, reserveStr, "", "", null);
    }

    public void UpLoadEvent(String jsonStr, String reserveStr, String platUid, String platUserName, SdkRoleInfo roleInfo) {
        // Switching on a String needs jsonStr to be non-null. Names not listed fall through with
        // no effect, as do the listed UIEvent, IsSupportASTC, AchievementOpen, ResChanged and
        // ViewOpenedOrResume cases.
        switch (jsonStr) {
            case "SDKRegister":
                UpLoadSDKRegister(platUid, platUserName);
                break;
            case "SDKLogin":
                UpLoadSDKLogin(platUid, platUserName);
                break;
            case "RequestPay":
                UpLoadRequestPay(reserveStr, roleInfo);
                break;
            case "PaySuccess":
                UpLoadPaySuccess(reserveStr, roleInfo);
                break;
            case "CreateRole":
                UpLoadCreateRole(roleInfo);
                break;
            case "EnterGame":
                UpLoadEnterGame(roleInfo);
                break;
            case "PlayerLevelUp":
                UpLoadRoleLevelUp(roleInfo);
                break;
            case "GuideFinished":
                UpLoadGuideFinished(reserveStr, roleInfo);
                break;
            case "UpdateBegin":
                UpLoadUpdateBegin();
                break;
            case "UpdateFinished":
                UpLoadUpdateFinished();
                break;
            case "CheckResource":
                UpLoadCheckResource();
                break;
            case "StartFirstConnect":
                UpLoadStartFirstConnect();
                break;
            case "CheckFinished":
                UpLoadCheckFinished();
                break;
            case "ClientWarning":
                UpLoadClientWarningEvent(reserveStr);
                break;
            case "NoticeViewOpened":
                UpLoadNoticeViewOpened(roleInfo);
                break;
            case "NoticeViewClosed":
                UpLoadNoticeViewClosed(roleInfo);
                break;
            case "ChooseServerZone":
                UpLoadChooseServerZone(roleInfo);
                break;
            case "ViewBtnClicked":
                UpLoadViewBtnClicked(reserveStr, roleInfo);
                break;
            case "StartGameClicked":
                UpLoadStartGameClicked(roleInfo);
                break;
            case "UIEvent":
                break;
            case "IsSupportASTC":
                break;
            case "SDKLoginViewOpened":
                UpLoadSDKLoginViewOpened(roleInfo);
                break;
            case "AchievementOpen":
                break;
            case "ResChanged":
                break;
            case "ClientCustom":
                UpLoadClientCustom(reserveStr, roleInfo);
                break;
            case "ViewOpenedOrResume":
                break;
        }
    }

    private void SetDeviceId() {

    }

    private void UpLoadSDKRegister(String platUid, String platUserName) {

    }

    private void UpLoadSDKLogin(String platUid, String platUserName) {

    }

    private void UpLoadRequestPay(String jsonStr, SdkRoleInfo roleInfo) {


    }

    private void UpLoadPaySuccess(String json, SdkRoleInfo roleInfo) {

    }

    private void UpLoadCreateRole(SdkRoleInfo roleInfo) {
        // The third argument to setGameRoleInfo is true only here, for role creation. Entering the
        // game and levelling up pass false with the same role data.
        User.getInstance().setGameRoleInfo(activity, createQuickRoleInfo(roleInfo), true);
    }

    private void UpLoadEnterGame(SdkRoleInfo roleInfo) {
        User.getInstance().setGameRoleInfo(activity, createQuickRoleInfo(roleInfo), false);
    }

    private void UpLoadRoleLevelUp(SdkRoleInfo roleInfo) {
        User.getInstance().setGameRoleInfo(activity, createQuickRoleInfo(roleInfo), false);
    }

    private void UpLoadGuideFinished(String stepName, SdkRoleInfo roleInfo) {

    }

    private void UpLoadStartFirstConnect() {

    }

    private void UpLoadUpdateBegin() {

    }

    private void UpLoadUpdateFinished() {

    }

    private void UpLoadNoticeViewOpened(SdkRoleInfo roleInfo) {
        // This handler and the four after it that call CustomUpLoad each tag their event with a
        // fixed name, e.g. NoticeViewOpened becomes "display_announc".
        CustomUpLoad("display_announc", roleInfo);
    }

    private void UpLoadNoticeViewClosed(SdkRoleInfo roleInfo) {
        CustomUpLoad("hidden_announc", roleInfo);
    }

    private void UpLoadChooseServerZone(SdkRoleInfo roleInfo) {
        CustomUpLoad("choose_server", roleInfo);
    }

    private void UpLoadSDKLoginViewOpened(SdkRoleInfo roleInfo) {
        CustomUpLoad("pull_up_sdk", roleInfo);
    }

    private void UpLoadStartGameClicked(SdkRoleInfo roleInfo) {
        CustomUpLoad("click_login", roleInfo);
    }

    private void UpLoadCheckResource() {

    }

    private void UpLoadCheckFinished() {

    }

    private void UpLoadClientWarningEvent(String jsonStr) {
    }

    private void UpLoadViewBtnClicked(String jsonStr, SdkRoleInfo roleInfo) {

    }

    private void UpLoadClientCustom(String jsonStr, SdkRoleInfo roleInfo) {

    }

    private void AFUpLoadStart() {

    }

    private void AFUpLoadUIEvent(String strTime) {

    }

    private void AFUpLoadSupportASTCEvent(String strTime) {

    }

    private void AFUpLoadSDKLogin() {
        HashMap<String, Object> afInAppEventParameters = new HashMap<>();
    }

    private void AFUpLoadSDKRegister() {
        HashMap<String, Object> afInAppEventParameters = new HashMap<>();
    }

    private void AFUpLoadPaySuccess(String platOrderId) {

    }

    /**
     * Copies server, role name, id, VIP level, creation time, gender and max combat from roleInfo,
     * and converts level to text (35 becomes "35"). Balance, party, profession and friend fields
     * get fixed "0" or "无" values. roleInfo must be non-null.
     */
    public GameRoleInfo createQuickRoleInfo(SdkRoleInfo roleInfo) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(roleInfo.getServerId());
        gameRoleInfo.setServerName(roleInfo.getServerName());
        gameRoleInfo.setGameRoleName(roleInfo.getName());
        gameRoleInfo.setGameRoleID(roleInfo.getId());
        gameRoleInfo.setGameBalance("0");
        gameRoleInfo.setVipLevel(roleInfo.getVipLevel());
        gameRoleInfo.setGameUserLevel(String.valueOf(roleInfo.getLevel()));
        gameRoleInfo.setPartyName("无");
        gameRoleInfo.setRoleCreateTime(roleInfo.getCreateTime());
        gameRoleInfo.setPartyId("0");
        gameRoleInfo.setGameRoleGender(roleInfo.getGender());
        gameRoleInfo.setGameRolePower(roleInfo.getMaxCombat());
        gameRoleInfo.setPartyRoleId("0");
        gameRoleInfo.setPartyRoleName("无");
        gameRoleInfo.setProfessionId("0");
        gameRoleInfo.setProfession("无");
        gameRoleInfo.setFriendlist("无");
        return gameRoleInfo;
    }

    private void CustomUpLoad(String eventName, SdkRoleInfo roleInfo) {

    }
}
