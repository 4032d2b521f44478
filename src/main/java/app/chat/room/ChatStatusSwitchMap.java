/*
 * Lookup table sized to the number of ChatErrorType constants; only entry 0 is set, to case 1, and
 * every other entry stays 0.
 */
package app.chat.room;

import app.chats.flow.ChatErrorType;

public abstract class ChatStatusSwitchMap {
    public static final int[] $SwitchMap$app$errors$ErrorType;

    static {
        int[] errorTypeMap = new int[ChatErrorType.values().length];
        // If the constant is absent at runtime, the NoSuchFieldError is swallowed and entry 0
        // keeps 0.
        try {
            ChatErrorType errorType = ChatErrorType.SERVER_OR_INTERNET;
            errorTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$errors$ErrorType = errorTypeMap;
    }
}
