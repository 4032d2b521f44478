/*
 * Builds a table that turns each listed MraidCommand constant into a fixed number from 1 to 10,
 * looked up by the constant's ordinal, so that code can switch on those numbers. The static
 * initializer fills the table once, when the class is first used, and any constant it does not
 * list keeps the array default of 0.
 */
package com.tappx.ads;

// Maps MraidCommand ordinals to switch indexes
public abstract class ActionSwitchMap {
    /**
     * The array has one slot per MraidCommand constant, so every ordinal is a valid index, and all
     * slots start at 0.
     */
    public static final int[] $SwitchMap$com$tappx$ads$MraidCommand = new int[MraidCommand.values().length];

    static {
        // Each assignment has its own try. A NoSuchFieldError for one constant leaves only that
        // slot at 0, and the remaining entries are still filled.
        try {
            $SwitchMap$com$tappx$ads$MraidCommand[MraidCommand.CLOSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$MraidCommand[MraidCommand.RESIZE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$MraidCommand[MraidCommand.EXPAND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$MraidCommand[MraidCommand.USE_CUSTOM_CLOSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$MraidCommand[MraidCommand.SET_ORIENTATION_PROPERTIES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$MraidCommand[MraidCommand.CREATE_CALENDAR_EVENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$MraidCommand[MraidCommand.OPEN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$MraidCommand[MraidCommand.STORE_PICTURE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$MraidCommand[MraidCommand.PLAY_VIDEO.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$MraidCommand[MraidCommand.UNSPECIFIED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
