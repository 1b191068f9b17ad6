package privenor.tapthelight;

import android.os.CountDownTimer;

/**
 * A countdown on the main thread that can be paused and started again from where it stood. Each
 * start() counts the remaining time down with a new android.os.CountDownTimer.
 */
public abstract class CountDownTimerPausable {

    /** The time left as of the last tick, 0 once finished. */
    public long millisRemaining;
    /**
     * Never null while the countdown runs; start() keys on that to ignore a second call.
     */
    private final long countDownInterval;
    private CountDownTimer timer;

    public CountDownTimerPausable(final long millisInFuture, final long countDownInterval) {
        this.millisRemaining = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Starts the countdown, or resumes it after pause(). It does nothing while the countdown runs.
     * The first tick comes from the main looper, never from inside this call.
     */
    public CountDownTimerPausable start() {
        // A second start() while running is ignored, so ticks never come from two timers at once.
        if (timer == null) {
            timer = new CountDownTimer(millisRemaining, countDownInterval) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    // A resume counts from this last tick's value, so time since that tick is
                    // counted again: paused 3.5 s into 10 s with 1 s ticks, it resumes with 7000.
                    millisRemaining = millisUntilFinished;
                    CountDownTimerPausable.this.onTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    millisRemaining = 0;
                    CountDownTimerPausable.this.onFinish();
                }
            }.start();
        }
        return this;
    }

    /** Stops the countdown and keeps millisRemaining for the next start(). */
    public void pause() {
        cancel();
    }

    /** Stops the countdown: no tick or finish comes after it. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            // Dropping the finished or cancelled timer lets the next start() build a new one from
            // millisRemaining.
            timer = null;
        }
    }
}
