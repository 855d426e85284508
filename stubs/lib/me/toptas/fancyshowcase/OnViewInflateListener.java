// Stand-in for the fancyshowcase library's OnViewInflateListener (library not served by any registry).
package me.toptas.fancyshowcase;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
