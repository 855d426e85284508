package ir.brivania.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Count-down that can be paused and resumed, on the main looper. onTick gets the time left about
 * every countDownInterval ms, starting with one call at once; onFinish comes when the time is up.
 * Nothing runs until create(). Build it with runAtStart false to have create() leave it paused,
 * waiting for resume().
 */
public abstract class CountDownTimerWithPause {

    private final long millisInFuture;
    private final long countDownInterval;
    private final boolean runAtStart;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Clock time (SystemClock.elapsedRealtime) at which the count ends; valid while running.
     */
    private long stopTime;
    /**
     * Time left at the last pause; valid while paused.
     */
    private long pauseTimeRemaining;
    private boolean paused = false;
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running)
                return;
            long millisLeft = stopTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                running = false;
                onFinish();
                return;
            }
            long tickStart = SystemClock.elapsedRealtime();
            if (millisLeft >= countDownInterval)
                onTick(millisLeft);
            // onTick may have cancelled or paused the timer.
            if (!running || paused)
                return;
            long tickTime = SystemClock.elapsedRealtime() - tickStart;
            long delay;
            if (millisLeft < countDownInterval) {
                delay = millisLeft;
            } else {
                delay = countDownInterval - tickTime;
                // A tick that took longer than the interval skips to the next one.
                while (delay < 0)
                    delay += countDownInterval;
            }
            handler.postDelayed(this, delay);
        }
    };

    public CountDownTimerWithPause(long millisInFuture, long countDownInterval, boolean runAtStart) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.runAtStart = runAtStart;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Starts the count from the full time (or leaves it paused there) and returns this timer.
     */
    public final CountDownTimerWithPause create() {
        handler.removeCallbacks(tick);
        pauseTimeRemaining = millisInFuture;
        running = true;
        if (runAtStart) {
            paused = false;
            stopTime = SystemClock.elapsedRealtime() + millisInFuture;
            handler.post(tick);
        } else {
            paused = true;
        }
        return this;
    }

    /**
     * Stops the count for good; neither onTick nor onFinish is called afterwards.
     */
    public final void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    /**
     * Holds the time left. Does nothing unless the count is running.
     */
    public void pause() {
        if (running && !paused) {
            pauseTimeRemaining = Math.max(0, stopTime - SystemClock.elapsedRealtime());
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    /**
     * Goes on from the time held by pause(), with an onTick at once. Does nothing unless paused.
     */
    public void resume() {
        if (running && paused) {
            paused = false;
            stopTime = SystemClock.elapsedRealtime() + pauseTimeRemaining;
            handler.post(tick);
        }
    }

    public boolean isPaused() {
        return running && paused;
    }

    /**
     * True from create() until the count finishes or is cancelled, except while paused.
     */
    public boolean isRunning() {
        return running && !paused;
    }
}
