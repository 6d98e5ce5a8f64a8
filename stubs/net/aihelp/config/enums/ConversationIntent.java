// Stand-in for AIHelp's ConversationIntent: which page a conversation opens on.
package net.aihelp.config.enums;

public enum ConversationIntent {
    BOT_SUPPORT
}
