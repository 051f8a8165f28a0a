package permission;

/**
 * Answer of a runtime permission request: whether the permission is granted.
 */
public interface PermissionCallback {
    void onPermissionResult(boolean allow);
}
