package stats;

/** The bare-name event logger {@link stats.EventLogger} under another name. */
public class FirebaseConfigHelper extends stats.EventLogger {
}
