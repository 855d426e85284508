// Stand-in for the fancyshowcase library's DismissListener (library not served by any registry).
package me.toptas.fancyshowcase;

public interface DismissListener {
    /** Called after the overlay with the given id (null when none was set) was tapped away. */
    void onDismiss(String id);
}
