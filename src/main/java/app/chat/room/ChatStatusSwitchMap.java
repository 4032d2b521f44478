package app.chat.room;

import app.errors.ErrorType;

public abstract class ChatStatusSwitchMap {
    public static final int[] $SwitchMap$app$errors$ErrorType;

    static {
        int[] errorTypeMap = new int[ErrorType.values().length];
        try {
            ErrorType errorType = ErrorType.SERVER_OR_INTERNET;
            // Index 0 is written directly, so this holds only while SERVER_OR_INTERNET is the
            // first ErrorType.
            errorTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$errors$ErrorType = errorTypeMap;
    }
}
