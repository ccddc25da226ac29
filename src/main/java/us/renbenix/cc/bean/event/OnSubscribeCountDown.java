/*
 * Emits a countdown as an Observable. Subscribing blocks the subscribing thread in a loop that
 * emits the remaining milliseconds about once per interval. It completes when the time runs out or
 * the subscriber unsubscribes. Time is measured on the elapsed-realtime clock, which keeps
 * counting through wall-clock changes.
 */
package us.renbenix.cc.bean.event;

import android.os.SystemClock;

import rx.Observable;
import rx.Subscriber;

public class OnSubscribeCountDown implements Observable.OnSubscribe<Long> {

    private final long mMillisInFuture;

    private final long mCountdownInterval;

    private long mStopTimeInFuture;

    public OnSubscribeCountDown(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    @Override
    public void call(Subscriber<? super Long> subscriber) {

        // A zero or negative duration completes at once without emitting anything.
        if (mMillisInFuture <= 0) {
            subscriber.onCompleted();
            return;
        }

        // Computed on each subscription, so every subscriber gets its own full countdown.
        final long stopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;

        while (true) {

            if (subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
                return;
            }

            final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                subscriber.onCompleted();
                return;
            }

            // With less than one interval left, this branch sleeps out the remainder and the next
            // pass completes, so no tick smaller than the interval is emitted.
            if (millisLeft < mCountdownInterval) {
                // no tick, just wait until finish then.
                try {
                    Thread.sleep(millisLeft);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop keeps going.
                    e.printStackTrace();
                }
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                // publish the remaining millisLeft time
                subscriber.onNext(millisLeft);

                // With an interval of 1000 and an onNext taking 2300 ms, delay starts at -1300,
                // then the loop below raises it to -300 and then 700, so the next tick stays on
                // the interval grid.
                long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                // special case: onNext took longer than the interval to complete,
                // skip ahead to the next interval.
                while (delay < 0) delay += mCountdownInterval;

                // If onNext returns within the same millisecond, delay equals the full interval
                // and is trimmed to 999 for an interval of 1000.
                if (delay >= mCountdownInterval) {
                    // keep the wait shorter than one interval
                    delay = mCountdownInterval - 1;
                }

                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
