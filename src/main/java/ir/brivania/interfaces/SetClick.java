/*
 * Dialog-style callback distinguishing a confirming click from a dismissal.
 */
package ir.brivania.interfaces;

public interface SetClick {
    void onClick();
    void dismisClick();
}
