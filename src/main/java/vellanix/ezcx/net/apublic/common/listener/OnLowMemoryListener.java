/*
 * Callback interface with one method for reacting to low memory.
 */
package vellanix.ezcx.net.apublic.common.listener;

public interface OnLowMemoryListener {
    void onLowMemory();
}
