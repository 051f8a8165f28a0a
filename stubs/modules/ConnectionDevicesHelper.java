/*
 * Stand-in for the Bluetooth device-link SDK the bridge uses to talk to game accessories. It
 * keeps the link state in memory: scanning finds no device, so nothing connects, sends fail and
 * no message arrives.
 */
package modules;

public class ConnectionDevicesHelper {
    private static boolean scanning = false;
    private static String connectedDevice = null;

    public static void createConnection() {
        connectedDevice = null;
    }

    public static void scanDevices() {
        scanning = true;
    }

    public static void cancelScanDevices() {
        scanning = false;
    }

    /** Connects to the first device of the given type found by a scan; none is found here. */
    public static void connect(int type) {
        scanning = false;
    }

    public static void disconnect() {
        connectedDevice = null;
    }

    public static String getBluetoothName() {
        return connectedDevice == null ? "" : connectedDevice;
    }

    /** The connected devices as a JSON array. */
    public static String getConnectionDevices() {
        return connectedDevice == null ? "[]" : "[\"" + connectedDevice + "\"]";
    }

    public static byte[] getMessage(int length) {
        return new byte[0];
    }

    public static boolean sendMessage(byte[] data) {
        return connectedDevice != null && data != null;
    }
}
