/*
 * Runs one pass over pending push messages on a background thread. It loads messages saved as JSON
 * files in an activity folder, then drains messages queued through addPushBean, hands each one to
 * PushCenter, and records the outcome by renaming or writing the file. Status, fail count, day and
 * id are encoded in each file name, so the two folders carry all state between runs. History files
 * mark ids already handled and are pruned after fifteen days, and the history id set is built
 * before any message is dealt with. When both queues are empty, the thread stops the owning
 * service if it is still reachable.
 */
package renbenix.us.push;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.utils.FileUtils;
import com.renbenix.Camera360Lib.utils.TimeUtils;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;

import renbenix.us.push.utils.PushUtils;

/**
 * 消息线程
 */
public class PushThread extends Thread {

    /**
     * Fifteen days in milliseconds; history files whose day sorts before now minus this interval
     * are deleted by clearHistory.
     */
    private static final long OLD_DAY_INTERVAL = 15 * 24 * 3600 * 1000L;
    private static final int DAY_TIME = 24 * 3600 * 1000;
    /**
     * Start and end of the notification window, as offsets from local midnight; run() compares
     * against them exclusively.
     */
    private static final int START_CLOCK = 9 * 3600 * 1000;  // 9:00
    private static final int END_CLOCK = 22 * 3600 * 1000;   // 22:00
    /**
     * Raw offset of the default zone, read once when the class loads; adding it to UTC millis lets
     * division by DAY_TIME find local midnight.
     */
    private static final int ZONE_OFFSET = TimeZone.getDefault().getRawOffset();


    /**
     * Status codes stored in FileBean.success: 1 counts as delivered, and 2 or above counts as a
     * failed attempt in dealPushBean.
     */
    public static final int PUSH_SUCCESS = 1;
    public static final int PUSH_FAIL = 2;

    /**
     * Beans handed in while the thread lives; capacity is 10, and offer drops a bean when the
     * queue is full.
     */
    private Queue<FileBean> queue = null;
    /**
     * Held weakly, so run() stops the service only if it has not been collected; PushCenter
     * receives the same reference.
     */
    private WeakReference<PushService> serviceRef = null;

    private String pushPath = null;
    private String day = null;
    private String oldDay = null;
    private long timeMillis = 0l;
    private String activityPath = null;
    private String historyPath = null;

    /**
     * Ids read from history plus each id moved there during this run; dealPushBean drops any bean
     * whose id is in it.
     */
    private Set<String> historyIdSet = null;

    /**
     * True only when the local time at the start of run() lies strictly between 9:00 and 22:00;
     * otherwise beans keep their loaded state and are written back unchanged.
     */
    private boolean canNotify = false;

    public PushThread(PushService service) {
        super.setName("push thread");
        serviceRef = new WeakReference<PushService>(service);
        queue = new ArrayBlockingQueue<FileBean>(10);
        pushPath = getPushPath(service);
        GLogger.i("newpush", "push path : " + pushPath);
        day = TimeUtils.getStringDate(timeMillis, "yyyyMMdd");
    }

    @Override
    public void run() {
        try {
            GLogger.i("newpush", "push thread start");
            PushCenter pushCenter = new PushCenter(serviceRef);
            FileBean fbean;

            timeMillis = System.currentTimeMillis();

            // Example: at a local time of 08:30, nowPushTimeMillis is below midnight plus 9 hours,
            // so canNotify is false for the whole run.
            long nowPushTimeMillis = timeMillis + ZONE_OFFSET;
            long nowPushDayTimeMillis = nowPushTimeMillis / DAY_TIME * DAY_TIME;
            long maxPushTimeMillis = nowPushDayTimeMillis + END_CLOCK;
            long minPushTimeMillis = nowPushDayTimeMillis + START_CLOCK;

            canNotify = nowPushTimeMillis > minPushTimeMillis && nowPushTimeMillis < maxPushTimeMillis;

            // Both days are yyyyMMdd strings, so clearHistory can compare them as text and get
            // date order.
            day = TimeUtils.getStringDate(timeMillis, "yyyyMMdd");
            oldDay = TimeUtils.getStringDate(timeMillis - OLD_DAY_INTERVAL, "yyyyMMdd");
            if (pushPath != null) {
                activityPath = pushPath + File.separator + "activity";
                if (!FileUtils.checkFolder(activityPath)) {
                    activityPath = null;
                }
                historyPath = pushPath + File.separator + "history";
                if (!FileUtils.checkFolder(historyPath)) {
                    historyPath = null;
                }
            }

            // Pruning runs before the id set is read, so ids whose history files were just deleted
            // are no longer treated as handled.
            clearHistory();
            historyIdSet = getHistoryIsSet();

            // Saved activity files are dealt with before newly queued beans; each loop ends at the
            // first null poll.
            Queue<FileBean> fileQueue = readFileQueue();
            while ( true ) {
                fbean = fileQueue.poll();
                if (fbean == null) {
                    break;
                }
                fbean = dealPushBean(fbean, pushCenter);
                updatePushBean(fbean);
            }
            while ( true ) {
                fbean = queue.poll();
                if (fbean == null) {
                    break;
                }
                fbean = dealPushBean(fbean, pushCenter);
                updatePushBean(fbean);
            }

            PushService service = serviceRef.get();
            if (service != null) {
                service.stopSelf();
            }
        } catch (Exception e) {
            GLogger.e("newpush", e);
        }
    }

    public void addPushBean(PushBean bean) {
        if (bean != null) {
            if (queue == null) {
                queue = new ArrayBlockingQueue<FileBean>(10);
            }
            // New beans get the current day string and no file, so updatePushBean writes their
            // JSON instead of renaming a file.
            FileBean fbean = new FileBean(bean.getId(), day);
            fbean.pushBean = bean;
            queue.offer(fbean);
        }
    }

    /**
     * Drops pending beans and the queue itself; a later addPushBean creates a new one.
     */
    public void clear() {
        if (queue != null) {
            queue.clear();
            queue = null;
        }
    }

    private void clearHistory() {
        if (historyPath != null) {
            // The filter returns true for files to delete: directories, names without '_' at index
            // 10, names not ending in .json, names of 15 characters or fewer (no id), and files
            // whose day sorts before oldDay.
            File[] files = new File(historyPath).listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    boolean result = true;
                    if (pathname.isDirectory()) {
                        result = true;
                    } else {
                        String fileName = pathname.getName();
                        int index = fileName.indexOf('_');
                        if (index != 10 || !fileName.endsWith(".json") || fileName.length() <= 15) {
                            result = true;
                        } else {
                            // Characters 2 to 9 hold the day, after the status and fail-count
                            // digits; for example, "21" + day + "_" + id + ".json" yields day.
                            String sub = fileName.substring(2, 10);
                            if (oldDay.compareTo(sub) > 0) {
                                result = true;
                            } else {
                                result = false;
                            }
                        }
                    }
                    return result;
                }
            });
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Builds the push folder inside the external cache dir; it returns null when the cache dir is
     * missing or either folder check fails, and run() then skips all file work.
     */
    public static String getPushPath(PushService service) {
        String path;
        File pathFile = PushUtils.getExternalCacheDir(service);
        if (pathFile == null) {
            path = null;
        } else if (!FileUtils.checkFolder(pathFile)) {
            path = null;
        } else {
            path = pathFile.getAbsolutePath() + File.separator + "push";
            if (!FileUtils.checkFolder(path)) {
                path = null;
            }
        }
        return path;
    }

    /**
     * Turns each activity file into a FileBean through getFileBean, which deletes any file it
     * cannot parse.
     */
    private Queue<FileBean> readFileQueue() {
        Queue<FileBean> fileQueue = new LinkedList<FileBean>();
        FileBean fbBean;
        if (activityPath != null) {
            File[] filelist = new File(activityPath).listFiles();
            for (File jsonFile : filelist) {
                fbBean = getFileBean(jsonFile);
                if (fbBean != null) {
                    fileQueue.add(fbBean);
                }
            }
        }
        return fileQueue;
    }

    /**
     * Collects ids from well-formed history names, taking the text between the '_' at index 10 and
     * the trailing .json; other files are deleted.
     */
    private Set<String> getHistoryIsSet() {
        Set<String> hisIdSet = new HashSet<String>();
        if (historyPath != null) {
            File[] files = new File(historyPath).listFiles();
            String id;
            String name;
            int index;
            for (File hf : files) {
                name = hf.getName();
                index = name.indexOf('_');
                if (name.endsWith(".json") && index == 10) {
                    id = name.substring(11, name.length() - 5);
                    hisIdSet.add(id);
                } else {
                    hf.delete();
                }
            }
        }
        return hisIdSet;
    }

    /**
     * Returns null to drop a bean that is already in history or has no message. Outside the window
     * the bean comes back as loaded. Otherwise success becomes 0 when the start date is still
     * ahead, 3 when the end date has passed, or else PushCenter's result. Statuses 3, 1 and any
     * failure stamp today's day, and a failure adds one to failCount.
     */
    private FileBean dealPushBean(FileBean fbean, PushCenter pushCenter) {
        if (fbean != null && fbean.pushBean != null) {
            String id = fbean.id;
            if (historyIdSet.contains(id)) {
                fbean = null;
            } else if (canNotify) {
                PushBean pushBean = fbean.pushBean;
                Date from = pushBean.getFrom();
                Date to = pushBean.getTo();

                if (from != null && from.getTime() > timeMillis) {
                    fbean.success = 0;
                } else if (to != null && to.getTime() < timeMillis) {
                    fbean.success = 3;
                    fbean.day = day;
                } else {
                    fbean.success = pushCenter.dealPushMessage(pushBean);
                    if (fbean.success == PUSH_SUCCESS) {
                        fbean.day = day;
                    } else if (fbean.success >= PUSH_FAIL) {
                        fbean.day = day;
                        fbean.failCount++;
                    }
                }

            }
        } else {
            fbean = null;
        }

        return fbean;
    }

    private void updatePushBean(FileBean bean) {
        if (bean != null && bean.pushBean != null) {
            // Beans stay in activity while they have fewer than two failures and are neither
            // delivered nor expired; for example, a second failure makes failCount 2 and sends the
            // bean to history.
            if (bean.failCount < 2 && bean.success != PUSH_SUCCESS && bean.success != 3) {
                // Only statuses 0 and PUSH_FAIL are saved here; a larger failure code with
                // failCount below 2 leaves any existing file as it is.
                if ((bean.success == 0 || bean.success == PUSH_FAIL) && activityPath != null) {
                    // This is the layout getFileBean reads back: status digit, fail-count digit,
                    // yyyyMMdd day, '_', id, .json; the two digits and eight day characters put
                    // '_' at index 10.
                    String name = String.valueOf(bean.success) + String.valueOf(bean.failCount) + bean.day + "_" + bean.id + ".json";
                    File newFile = new File(activityPath + File.separator + name);
                    if (bean.file != null) {
                        // 更换文件名
                        bean.file.renameTo(newFile);
                    } else {
                        // 写入文件内容
                        try {
                            GLogger.d("push", "newFile: " + newFile);
                            FileUtils.writeFileContent(newFile, bean.pushBean.getJson());
                        } catch (Exception e) {
                            GLogger.d("push", e);
                        }
                    }
                }
            } else {
                // Delivered, expired and twice-failed beans go to history under the same name
                // layout. Their id joins historyIdSet, so later beans with that id in this run are
                // dropped.
                if (historyPath != null) {
                    String name = String.valueOf(bean.success) + String.valueOf(bean.failCount) + bean.day + "_" + bean.id + ".json";
                    File historyFile = new File(historyPath + File.separator + name);
                    if (bean.file != null) {
                        // 更换文件名
                        bean.file.renameTo(historyFile);
                    } else {
                        // 写入文件内容
                        try {
                            GLogger.d("push", "historyFile: " + historyFile);
                            FileUtils.writeFileContent(historyFile, bean.pushBean.getJson());
                        } catch (Exception e) {
                            GLogger.d("push", e);
                        }
                    }
                }
                // 添加到历史id队列
                historyIdSet.add(bean.id);
            }
        }
    }

    /**
     * Parses the layout written by updatePushBean, reading each digit as charAt minus '0'. A file
     * is deleted and null returned when it lacks .json, has '_' anywhere but index 10, or holds
     * JSON that PushBean cannot parse.
     */
    private FileBean getFileBean(File file) {
        FileBean fileBean;
        String fname = file.getName();
        if (!fname.endsWith(".json")) {
            fileBean = null;
            file.delete();
        } else {
            int index = fname.indexOf('_');
            if (index != 10) {
                fileBean = null;
                file.delete();
            } else {
                int success = fname.charAt(0) - '0';
                int count = fname.charAt(1) - '0';
                String date = fname.substring(2, 10);
                String id = fname.substring(11, fname.length() - 5);
                fileBean = new FileBean(id, date);
                fileBean.failCount = count;
                fileBean.success = success;
                fileBean.file = file;

                PushBean pushBean;
                try {
                    pushBean = PushBean.getPushBean(FileUtils.getFileContent(file));
                } catch (Exception e) {
                    pushBean = null;
                    GLogger.e("push", e);
                }
                if (pushBean == null) {
                    fileBean = null;
                    file.delete();
                } else {
                    fileBean.pushBean = pushBean;
                }
            }
        }
        return fileBean;
    }

    /**
     * Work item that ties a message to its id, status, fail count and day, and to its backing file
     * when it was loaded from disk.
     */
    private static class FileBean {
        private File file = null;
        private int failCount = 0;
        private int success = 0;
        private String day = null;
        private String id = null;
        private PushBean pushBean = null;

        private FileBean(String id, String day) {
            this.id = id;
            this.day = day;
        }
    }
}
