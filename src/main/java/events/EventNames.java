package events;

import com.jh.report.AdEventNames;

/** The ad event-name table of {@link AdEventNames.Events}. */
public class EventNames {
    public static final String[] EVENTS = AdEventNames.Events.NAMES;
    public static final int SHOW_TIMEOUT = AdEventNames.Events.SHOW_TIMEOUT;
}
