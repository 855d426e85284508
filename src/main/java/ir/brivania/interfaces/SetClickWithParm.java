/*
 * Like a click/dismiss callback, but the click carries a category id.
 */
package ir.brivania.interfaces;

public interface SetClickWithParm {
    void onClick(String category_id);
    void dismisClick();
}
