package com.common.common;

/** The game event helper {@link BaseGameHelper} (onNewEvent, getOnlineConfigParams) under another name. */
public class CommonEventHelper extends BaseGameHelper {
}
