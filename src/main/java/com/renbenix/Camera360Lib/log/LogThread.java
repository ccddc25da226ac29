/*
 * Runs a blocking loop on its own thread, writing each LogMsg taken from LogWriter's queue as one
 * line. The static running flag is shared by every instance and set through setThreadRunning. The
 * loop ends only when it takes the end marker after that flag is false.
 */
package com.renbenix.Camera360Lib.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Takes the messages that LogWriter queues and appends them, one a line, to the log file. It ends
 * after LogWriter.stopLog() has cleared the running flag and queued its end marker.
 */
class LogThread extends Thread {

    private static final String END_LEVEL = "-E N D-";

    private static volatile boolean sThreadRunning;

    private final String mFilePath;

    LogThread(String filePath) {
        super("LogThread");
        mFilePath = filePath;
    }

    static void setThreadRunning(boolean running) {
        sThreadRunning = running;
    }

    @Override
    public void run() {
        Writer writer = null;
        try {
            File file = new File(mFilePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // The file is opened in append mode, so lines from earlier runs stay, and it is always
            // written as UTF-8.
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            while (true) {
                LogMsg msg = LogWriter.takeLog();
                writer.write(msg.toString());
                writer.write('\n');
                // Because each line is flushed, a crash loses at most the line being written.
                writer.flush();
                // An end marker taken while the flag is still true is written, and the loop goes
                // on.
                if (!sThreadRunning && END_LEVEL.equals(msg.level)) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Restores the interrupt status that was cleared when takeLog threw, and then the
            // thread ends.
            Thread.currentThread().interrupt();
        } finally {
            // LogWriter.clearLog is called on every exit path, including an IOException while
            // opening the file.
            LogWriter.clearLog();
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
