/*
 * Callback contract for short and long presses of the home action.
 */
package ir.brivania.interfaces;

public interface OnHomePressedListener {
    void onHomePressed();
    void onHomeLongPressed();
}
