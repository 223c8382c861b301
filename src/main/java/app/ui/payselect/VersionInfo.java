package app.ui.payselect;

/**
 * The version check reply.
 */
public class VersionInfo {
}
