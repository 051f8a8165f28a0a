/*
 * Stand-in for the Bluetooth device-link SDK the bridge uses to talk to game accessories. It
 * keeps the link state in memory: scanning finds no device, so nothing connects, sends fail and
 * no message arrives.
 */
package modules;

public class ConnectionDevicesHelper {
    private static String connectedDevice = null;

    public static void createConnection() {
        connectedDevice = null;
    }

    /** Scans for accessories; none is in range here. */
    public static void scanDevices() {
        connectedDevice = null;
    }

    public static void cancelScanDevices() {
    }

    /** Connects to the first device of the given type found by a scan; none is found here. */
    public static void connect(int type) {
        connectedDevice = null;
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
