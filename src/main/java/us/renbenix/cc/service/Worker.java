/*
 * Runs CCTask objects one at a time on a dedicated thread that starts in the constructor. Tasks
 * wait in a normal queue or, when posted as immediate, in a priority queue that the thread checks
 * first. The thread blocks only on the normal queue. The IWorkerListener is told after each task
 * runs, and once more when the loop ends on an exit task; CCService responds to that by stopping
 * itself.
 */
package us.renbenix.cc.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import us.renbenix.cc.service.command.CCTaskExit;

public class Worker {
    private BlockingQueue<CCTask> mQueue;
    private BlockingQueue<CCTask> mPriorityQueue;
    private Executor mExecutor;
    private IWorkerListener mListener;

    public interface IWorkerListener {
        public void onAllExecuted();

        public void onPostExecuted(CCTask task);
    }

    public void setWorkerListener(IWorkerListener listener) {
        mListener = listener;
    }

    public Worker() {
        mQueue = new LinkedBlockingQueue<CCTask>();
        mPriorityQueue = new LinkedBlockingQueue<CCTask>();

        mExecutor = new Executor();
        mExecutor.start();
    }

    public void destroy() {
        if (mExecutor != null) {
            mExecutor.interrupt();
        }
    }

    public void post(CCTask task, boolean isImmediate) {
        if (!isImmediate) {
            if (mQueue != null) {
                mQueue.add(task);
            }
        } else {
            // The thread blocks only on mQueue, so an immediate task posted while mQueue is empty
            // goes there to wake the thread, instead of waiting in the priority queue.
            if (mQueue != null && mQueue.size() == 0) {
                //when queue not have execute...
                mQueue.add(task);
            } else if (mPriorityQueue != null) {
                mPriorityQueue.add(task);
            }
        }
    }

    private class Executor extends Thread {

        public Executor() {
            setName("CC Service worker thread");
        }

        @Override
        public void run() {
            for (; ; ) {
                CCTask task = mPriorityQueue.poll();
                if (task == null) {
                    try {
                        // Blocks until a normal task arrives. An interrupt from destroy ends the
                        // thread here without calling onAllExecuted.
                        task = mQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // An exit task ends the loop only when both queues are empty; otherwise it runs
                // like any other task and the loop continues.
                if (task instanceof CCTaskExit && mQueue.size() == 0 && mPriorityQueue.size() == 0) {
                    break;
                }
                task.run();

                if (mListener != null) {
                    mListener.onPostExecuted(task);
                }

            }

            if (mListener != null) {
                mListener.onAllExecuted();
            }
        }
    }
}
