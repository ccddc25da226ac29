/*
 * Provides a single-thread scheduled executor whose worker lowers itself to Android background
 * priority when it starts, plus a main-thread check based on thread id.
 */
package us.renbenix.cc.gallery.uitl;

import android.os.Process;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * 线程工具类
 */
public class ThreadUtils {

    private ThreadUtils(){

    }

    /**
     * 创建一个独立的 后台线程（优先级 设置为后台线程）  单线程延迟线程池执行器.
     */
    public static ScheduledExecutorService newBackgroundSingleThreadScheduledExecutor(){
        // The single worker runs tasks one at a time, and the factory builds it as a
        // BackGroundThread, so every task runs at background priority.
        return Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new BackGroundThread(runnable);
            }
        });
    }

    /**
     * 判断是否为主线程
     */
    public static boolean isMainThread(){
        final Thread t = Thread.currentThread();
        final long curThreadId = t.getId();
        // Treats only the thread with id 1 as the main thread; no Looper is consulted.
        return 1 == curThreadId;
    }


    public static class BackGroundThread extends Thread{

        public BackGroundThread(){}

        public BackGroundThread(Runnable runnable){
            super(runnable);
        }

        @Override
        public void run() {

            // Process.myTid() names the calling thread, so when run() is called directly on an
            // unstarted thread, isAlive() is false and the caller's priority is left alone.
            if(isAlive()){
                GLogger.d(BackGroundThread.class.getSimpleName()," change my proiority to : " + Process.THREAD_PRIORITY_BACKGROUND);
                Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_BACKGROUND);
            }else{
                GLogger.d(BackGroundThread.class.getSimpleName()," this thread is not uesd by start , do not change priority. ");
            }

            super.run();
        }
    }


}
