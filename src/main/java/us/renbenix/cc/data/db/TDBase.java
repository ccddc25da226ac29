/*
 * Shared Rx plumbing for the table classes. makeObservable turns a blocking database call into a
 * lazy Observable that runs on the computation scheduler. checkCount runs the photo, album and
 * user count checks in one writable transaction and logs the result.
 */
package us.renbenix.cc.data.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import us.renbenix.cc.utils.Logger;

public class TDBase {

    /**
     * Lazy: the callable runs only on subscription, and runs again for each new subscriber. It
     * emits the callable's single result before completing. On an exception it signals onError.
     */
    protected static <T> Observable<T> makeObservable(final Callable<T> func) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(func.call());
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * The three checks share one transaction in a fixed order: photo, album, then user. An
     * exception from any of them rolls back the changes of all three. A successful run logs the
     * string "success".
     */
    public static void checkCount() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                SQLiteDatabase db = DBService.getWritableDatabase();
                try {
                    db.beginTransaction();
                    TDPhoto.checkCount(db);
                    TDAlbum.checkCount(db);
                    TDUser.checkCount(db);
                    db.setTransactionSuccessful();
                    subscriber.onNext("success");
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                    // endTransaction runs after the subscriber has been notified, so subscriber
                    // callbacks see the transaction still open.
                    if (db != null) {
                        db.endTransaction();
                        DBService.closeDataBase(db);
                    }
                }
            }
        })
        .subscribeOn(Schedulers.computation())
        .subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Logger.e(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable);
            }
        });
    }
}
