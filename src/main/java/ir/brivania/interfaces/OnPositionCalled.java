/*
 * Callback that hands an integer position back to its caller.
 */
package ir.brivania.interfaces;

public interface OnPositionCalled {
    void onPositionCalled(int position);
}
