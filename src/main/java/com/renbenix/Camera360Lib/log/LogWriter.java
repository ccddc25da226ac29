/*
 * Routes messages from GLogger into two queues of 300 entries each: a file-log queue that is fed
 * only after startLog and is read through takeLog, and a developer-mode queue that keeps the
 * newest entries for dumping. lastMsg remembers the latest offer, so hasNewDmLog can compare it
 * with a caller's snapshot.
 */
package com.renbenix.Camera360Lib.log;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Android日志类。
 */
public final class LogWriter {
    /**
     * When this queue is full, offerLog drops its oldest entry before adding the new one, so it
     * keeps the most recent 300 messages.
     */
    protected static final LinkedBlockingQueue<LogMsg> dmQueue = new LinkedBlockingQueue<LogMsg>(GLogger.LOG_QUEUE_CAPACITY);

    private static LinkedBlockingQueue<LogMsg> linkedQueue = new LinkedBlockingQueue<LogMsg>(GLogger.LOG_QUEUE_CAPACITY);
    private static boolean logRunning = false;
    private static boolean dmRunning = false;

    private LogWriter() {
    }

    /**
     * 开始日志。
     * 
     * @param filePath
     *            存放路径。
     */
    public static void startLog(String filePath) {
        // Stops a second LogThread from starting; later calls, even with another path, are ignored
        // until stopLog resets the flag.
        if (!logRunning) {
            logRunning = true;
            LogThread.setThreadRunning(true);
            new LogThread(filePath).start();
        }
    }

    /**
     * 停止日志。
     */
    public static void stopLog() {
        LogThread.setThreadRunning(false);
        final LogMsg endLog = new LogMsg(LogWriter.class.getName(), "-E N D-", "日志结束");
        try {
            // put waits for free space so the end marker is not lost when the queue is full; if
            // the wait is interrupted, offer tries once without waiting.
            linkedQueue.put(endLog);
        } catch (InterruptedException e) {
            linkedQueue.offer(endLog);
        }
        logRunning = false;
    }

    /**
     * 提供给 GLogger 的接口 投送 日志
     * 
     * @param logMsg
     *            日志的封装。
     */
    protected static void offerLog(LogMsg logMsg) {
        if (logRunning) {
            // offer does not block: once 300 messages are waiting, each new one is dropped.
            linkedQueue.offer(logMsg);
        }
        if (dmRunning) {
            // With 300 entries stored, the oldest is removed first, so the new message becomes the
            // 300th.
            if (dmQueue.remainingCapacity() == 0) {
                dmQueue.poll();
            }
            dmQueue.offer(logMsg);
        }
        // Set even when neither queue is active, so hasNewDmLog reports any message offered since
        // clearDmLog.
        lastMsg= logMsg;
    }

    /** 是否是开发者模式。 */
    public static boolean isInDevMode(){
        return dmRunning;
    }
    
    /** 设置开发者模式,方便进行开发者模式的切换。 */
    public static void setDevMode(boolean devMode){
        dmRunning = devMode;
    }
    private static  LogMsg lastMsg;
    /** 清理开发者日志，对于dmQueue 长度=0 且 lastMsg = null 
     * 这种情况，我们认为没有新的异常事件发生
     * */
    public static void clearDmLog(){
        dmQueue.clear();
        lastMsg= null;
    }
    
    
    /**
     * Dump to development mode related log into an array.
     * 
     * @return devmode log array
     */
    public static String[] dumpDmLog(){
        LogMsg[] logs = dmQueue.toArray(new LogMsg[0]);
        String[] stringlogs = new String[logs.length];
        int i = 0; 
        for (LogMsg logMsg : logs) {
            stringlogs[i] = logMsg.toString();
            i++;
        }
        return stringlogs;
    }
    
    /**
     * Dump to development mode related log into an array.
     * 
     * @return devmode log array
     */
    public static LogMsg[] dumpDmLogMsg(){
        return dmQueue.toArray(new LogMsg[0]);
    }
    
    /**
     * 判断是否有新产生的开发者模式Log,与传入的最新日志相同时返回false。
     */
    public static boolean hasNewDmLog(String oldNewestLog){ 
        boolean hasNewLog = true;
        
        // Two nulls mean nothing has arrived since clearDmLog and the caller holds no entry; if
        // only one side is null, the result counts as new.
        if (lastMsg == null && oldNewestLog == null) {
            Log.d("LogWriter","both null");
            hasNewLog = false; 
        }else if (lastMsg != null && oldNewestLog != null) {
            if(lastMsg.toString().equals(oldNewestLog)){ 
                Log.d("LogWriter","both not null but equals");
                hasNewLog = false;
            }else{
                Log.d("LogWriter","both not null but not equals");
                hasNewLog =true;
            }
        }else{
            Log.d("LogWriter","one null");
            hasNewLog =true; 
        }
        Log.e("LogWriter", "has new development mode log? "+hasNewLog);
        return hasNewLog;
        
    }
    /**
     * 提供给 LogThread 的接口 获得log进行输出
     */
    protected static LogMsg takeLog() throws InterruptedException {
        return linkedQueue.take();
    }

    /**
     * 清空日志队列
     */
    protected static void clearLog() {
        linkedQueue.clear();
    }

}
