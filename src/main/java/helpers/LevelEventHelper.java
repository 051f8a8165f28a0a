package helpers;

import com.common.common.utils.ProcessManager;

/** The event logger {@link ProcessManager} under another name. */
public class LevelEventHelper extends ProcessManager {
}
