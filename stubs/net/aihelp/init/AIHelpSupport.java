// Stand-in for AIHelp's customer service SDK, which needs AIHelp's server: it keeps the user and
// logs under the tag AIHelp what a conversation would open with.
package net.aihelp.init;

import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;

public class AIHelpSupport {
    private static final String TAG = "AIHelp";
    private static UserConfig user;

    public static void updateUserInfo(UserConfig userConfig) {
        user = userConfig;
        Log.i(TAG, "updateUserInfo(" + userConfig + ")");
    }

    /**
     * Only logs and keeps nothing, unlike AIHelp, which switches its pages to this language.
     */
    public static void updateSDKLanguage(String language) {
        Log.i(TAG, "updateSDKLanguage(" + language + ")");
    }

    public static void showConversation(ConversationConfig config) {
        Log.i(TAG, "showConversation(" + config.getConversationIntent() + ", human button "
                + config.isAlwaysShowHumanSupportButtonInBotPage() + ", " + user + ")");
    }
}
