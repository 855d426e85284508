// Stand-in for the fancyshowcase library's FancyShowCaseQueue (library not served by any registry): shows the added overlays one after another.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

public class FancyShowCaseQueue {

    private final Queue<FancyShowCaseView> queue = new LinkedList<>();

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        if (showCaseView != null)
            queue.add(showCaseView);
        return this;
    }

    public void show() {
        FancyShowCaseView next = queue.poll();
        if (next == null)
            return;
        next.setQueueListener(this::show);
        next.show();
    }
}
