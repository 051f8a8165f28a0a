package helpers;

/** The bare-name event logger {@link stats.EventLogger} under another name. */
public class AdStatHelper extends stats.EventLogger {
}
