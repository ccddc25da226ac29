/*
 * Keeps a process-wide table of publish subjects, grouped first by an owner key and then by tag.
 * register creates or reuses the subject for one owner/tag pair and returns it as an Observable.
 * post sends the content to the subject under that tag in every owner group. Delivery works on a
 * copy of the table taken under the lock, so subscribers run outside it. unregister drops either a
 * whole owner group or a single tag within it.
 */
package us.renbenix.cc.data.event;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import us.renbenix.cc.utils.ValidateUtil;

public class RxBus {
    private static final String TAG = RxBus.class.getSimpleName();

    private static RxBus instance;

    private RxBus() {
    }

    public static synchronized RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * RxBus的作用类似于EventBus来传递事件
     * <p/>
     * 注册事件提供multiple的注册，类似于多播
     * <p/>
     * 注册事件后会将事件进行本地化分组，即接收者被分为一组
     * <p/>
     * 发送的时候会筛选出所有接收者来进行回调
     */
    public void post(@NonNull Object object) {
        // The tag is the fully qualified class name, so this reaches only subjects registered with
        // exactly that string as their tag.
        post(object.getClass().getName(), object);
    }

    public void post(@NonNull final Object tag, @NonNull final Object content) {
        // Iterates a copy rather than mSubjects, so a subscriber that registers or unregisters
        // while handling an event cannot disturb this loop.
        Observable.from(snapshot().entrySet())
                .map(new Func1<Map.Entry<String, Map<String, Subject>>, Map<String, Subject>>() {
                    @Override
                    public Map<String, Subject> call(Map.Entry<String, Map<String, Subject>> entry) {
                        return entry.getValue();
                    }
                })
                .filter(new Func1<Map<String, Subject>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, Subject> map) {
                        return ValidateUtil.isValidate(map);
                    }
                })
                .map(new Func1<Map<String, Subject>, Subject>() {
                    @Override
                    public Subject call(Map<String, Subject> map) {
                        // Groups that never registered this tag yield null here, and the null is
                        // skipped before onNext.
                        return map.get(tag);
                    }
                })
                .subscribe(new Action1<Subject>() {
                    @Override
                    public void call(Subject subject) {
                        if (subject != null) {
                            subject.onNext(content);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Maps owner key to a map of tag to subject; every access goes through synchronized methods.
     */
    private Hashtable<String, Map<String, Subject>> mSubjects = new Hashtable<>();

    private synchronized Map<String, Map<String, Subject>> snapshot() {
        Map<String, Map<String, Subject>> copy = new HashMap<>();
        for (Map.Entry<String, Map<String, Subject>> entry : mSubjects.entrySet()) {
            // The inner maps are copied as well, so removing a tag during delivery leaves the
            // copied group intact.
            copy.put(entry.getKey(), new HashMap<>(entry.getValue()));
        }
        return copy;
    }

    public synchronized <T> Observable<T> register(@NonNull String object, @NonNull String tag, @NonNull Class<T> type) {
        Map<String, Subject> subjects = mSubjects.get(object);
        if (subjects == null) {
            subjects = new HashMap<>();
            mSubjects.put(object, subjects);
        }
        // Registering the same owner and tag twice returns the same subject. The type argument is
        // not checked against what is posted under that tag.
        Subject subject = subjects.get(tag);
        if (subject == null) {
            subject = PublishSubject.create();
            subjects.put(tag, subject);
        }
        return subject;
    }


    public synchronized void unregister(@NonNull String object) {
        // The removed subjects are not completed, so existing subscribers simply stop receiving
        // events.
        mSubjects.remove(object);
    }

    public synchronized void unregister(@NonNull String object, @NonNull String tag) {
        Map<String, Subject> subjects = mSubjects.get(object);
        if (ValidateUtil.isValidate(subjects)) {
            subjects.remove(tag);
        }
    }
}
