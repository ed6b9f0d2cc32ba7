package contract;

/**
 * A screen that names the runtime permissions it needs.
 */
public interface PermissionsProvider {
    String[] getWPermissions();
}
