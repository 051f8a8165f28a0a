package adevents;

import com.jh.report.AdEventNames;

/** The ad event-name table of {@link AdEventNames.Events}. */
public class AdEventKeys {
    public static final String[] EVENT_NAMES = AdEventNames.Events.NAMES;
    public static final int SHOW_TIMEOUT = AdEventNames.Events.SHOW_TIMEOUT;
}
