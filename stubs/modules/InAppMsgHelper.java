/*
 * Stand-in for the in-app messaging service (campaign messages shown on app events). It keeps
 * the switch and the events triggered while it is on; no campaign exists, so nothing is shown.
 */
package modules;

import java.util.ArrayList;
import java.util.List;

public class InAppMsgHelper {
    private static boolean open = true;
    private static final List<String> triggered = new ArrayList<>();

    public static void trigger(String eventName) {
        if (open) {
            triggered.add(eventName);
        }
    }

    public static void setOpenState(boolean isOpen) {
        open = isOpen;
    }
}
