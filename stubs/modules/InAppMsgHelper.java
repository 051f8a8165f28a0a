/*
 * Stand-in for the in-app messaging service (campaign messages shown on app events). No
 * campaign exists, so a trigger shows nothing.
 */
package modules;

public class InAppMsgHelper {
    public static void trigger(String eventName) {
    }

    public static void setOpenState(boolean isOpen) {
    }
}
