// Stand-in for the viewanimator library's AnimationListener callbacks (library not served by any registry).
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
