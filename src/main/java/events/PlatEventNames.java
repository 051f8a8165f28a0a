package events;

import com.jh.report.AdEventNames;

/** The ad event-name table of {@link AdEventNames.Events}. */
public class PlatEventNames {
    public static final String[] names = AdEventNames.Events.NAMES;
    public static final int SHOW_TIMEOUT = AdEventNames.Events.SHOW_TIMEOUT;
}
