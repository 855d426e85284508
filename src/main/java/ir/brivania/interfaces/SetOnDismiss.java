/*
 * Single-method callback fired when something is dismissed.
 */
package ir.brivania.interfaces;

public interface SetOnDismiss {
    void onDismiss();
}
