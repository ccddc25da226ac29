/*
 * Each submitted job is wrapped in a Worker, which is at once the task given to the executor, the
 * Future returned to the caller and the JobContext the job polls. The worker runs the job unless
 * already cancelled, stores its result under its own lock, wakes every thread blocked in get or
 * waitDone, then calls the listener.
 */
package com.renbenix.edit.sdk.gallery.util;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs gallery jobs (queries, decodes) on background threads. A job checks its JobContext to stop
 * early once cancelled.
 */
public class ThreadPool {
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = 8;
    private static final int KEEP_ALIVE_SECONDS = 10;

    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface JobContext {
        boolean isCancelled();
    }

    private final Executor mExecutor;

    public ThreadPool() {
        this(CORE_POOL_SIZE, MAX_POOL_SIZE);
    }

    public ThreadPool(int coreSize, int maxSize) {
        // Shared by this pool's threads, so they are named gallery-pool-1, gallery-pool-2 and so
        // on.
        final AtomicInteger count = new AtomicInteger();
        mExecutor = new ThreadPoolExecutor(coreSize, maxSize, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "gallery-pool-" + count.incrementAndGet());
                // Workers run at the lowest priority, below the UI thread.
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            }
        });
    }

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null);
    }

    /**
     * Runs job; listener, when given, is called on the worker thread once it is done.
     */
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        Worker<T> worker = new Worker<T>(job, listener);
        mExecutor.execute(worker);
        return worker;
    }

    private static class Worker<T> implements Runnable, Future<T>, JobContext {
        private final Job<T> mJob;
        private final FutureListener<T> mListener;
        /**
         * Volatile because cancel runs on the caller's thread while run and the job read it
         * without the lock.
         */
        private volatile boolean mIsCancelled;
        private boolean mIsDone;
        private T mResult;

        Worker(Job<T> job, FutureListener<T> listener) {
            mJob = job;
            mListener = listener;
        }

        @Override
        public void run() {
            T result = null;
            // A worker cancelled before it starts skips the job and finishes with a null result;
            // once the job is running, only the job's own isCancelled checks can stop it.
            if (!mIsCancelled) {
                try {
                    result = mJob.run(this);
                } catch (Throwable t) {
                    // A failing job is logged and still marked done with a null result, so waiters
                    // are not left blocked.
                    android.util.Log.w("Worker", "Exception in running a job", t);
                }
            }
            // Result and done flag change together under the same monitor that get and waitDone
            // hold, so a waiter never sees done without the result.
            synchronized (this) {
                mResult = result;
                mIsDone = true;
                notifyAll();
            }
            // Called outside the lock after done is set, so get inside the listener returns at
            // once.
            if (mListener != null) {
                mListener.onFutureDone(this);
            }
        }

        @Override
        public void cancel() {
            mIsCancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return mIsCancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return mIsDone;
        }

        @Override
        public synchronized T get() {
            waitDone();
            return mResult;
        }

        @Override
        public synchronized void waitDone() {
            // The loop guards against spurious wakeups; wait releases the monitor so run can mark
            // the worker done.
            while (!mIsDone) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // On interrupt this returns before the job is done, and get then returns null.
                    return;
                }
            }
        }
    }
}
