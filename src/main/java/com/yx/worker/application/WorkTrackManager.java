/*
 * Periodically uploads the device location for every order a logged-in user is tracked on.
 * startTracking posts a task that loads the tracked orders into a shared static list, then starts
 * an upload task that reposts itself every minute. Uploads are keyed to half-hour slots, so a slot
 * already stored is not sent again. Both tasks run on one background HandlerThread and stop
 * rescheduling once a different user, or none, is logged in.
 */
package com.yx.worker.application;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.andframe.cache.NamedCache;
import com.andframe.exception.AfException;
import com.andframe.exception.AfExceptionHandler;
import com.andframe.task.AfHandlerTask;
import com.andframe.util.AfDateFormat;
import com.baidu.location.BDLocation;
import com.yx.worker.api.JobOrderApi;
import com.yx.worker.api.WorkTrackApi;
import com.yx.worker.dictionary.AttendanceType;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.WorkTrack;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.util.LocationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class WorkTrackManager {

    /**
     * Null until the first load or addOrder. The load task replaces the whole list, so orders
     * added before it completes are replaced.
     */
    private static List<JobOrder> trackOrders = null;
    /**
     * The anonymous subclass starts the thread in its initializer, and this field is declared
     * before workerHandler, so getLooper() below has a running thread.
     */
    public static HandlerThread workerThread = new HandlerThread("WorkTrackService") {{ start();}};
    public static Handler workerHandler = new Handler(workerThread.getLooper());
    private static NamedCache store = NamedCache.a("WorkTrackService");

    /**
     * A null user posts nothing. Each call starts a new load-and-upload chain, so two calls for
     * the same user leave two chains running.
     */
    public static void startTracking(LoginUser loginuser) {
        if (loginuser != null){
            workerHandler.post(new LoadTrackOrdersTask(loginuser));
        }
    }

    /**
     * Removes only the first order whose Id matches. TextUtils.equals treats two nulls as equal,
     * so a null orderid removes an order whose Id is null.
     */
    public static void removeOrder(String orderid) {
        if (trackOrders != null && trackOrders.size() > 0) {
            for (int i = 0; i < trackOrders.size(); i++) {
                if (TextUtils.equals(trackOrders.get(i).Id, orderid)) {
                    trackOrders.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * There is no duplicate check, so adding the same order twice tracks it twice.
     */
    public static void addOrder(JobOrder order) {
        if (trackOrders == null){
            trackOrders = new ArrayList<>();
        }
        trackOrders.add(order);
    }

    static class LoadTrackOrdersTask extends AfHandlerTask {

        private final LoginUser user;

        public LoadTrackOrdersTask(LoginUser user) {
            this.user = user;
        }

        @Override
        protected void f() {
            List<JobOrder> orders = JobOrderApi.findTrackServiceByUser(user);
            // The result is kept only if the same user is still logged in when the call returns.
            if (isCurrentUser()) {
                trackOrders = orders;
            }
        }

        @Override
        protected void e() {
            if (isCurrentUser()) {
                // When k() is false, the load runs again after 100 * 60000 ms, that is 100
                // minutes.
                if (k()) {
                    workerHandler.post(new UploadTrackTask(user));
                } else {
                    workerHandler.postDelayed(this, 100 * 60000);
                }
            }
        }

        public boolean isCurrentUser() {
            LoginUser current = App.get().getLoginUser();
            return current != null && TextUtils.equals(current.Id, user.Id);
        }
    }

    static class UploadTrackTask extends AfHandlerTask {

        private final LoginUser user;
        private String lastKey;

        public UploadTrackTask(LoginUser user) {
            this.user = user;
        }

        @Override
        protected void f() throws Exception {
            if (isCurrentUser() && trackOrders != null && trackOrders.size() > 0) {
                // The key for the current half hour is compared with the value under
                // CACHE_LASTKEY; if they match, the round ends with an exception instead of
                // sending.
                lastKey = buildTrackKey(new Date(), user);
                String key = store.a("CACHE_LASTKEY", "");
                if (!TextUtils.equals(lastKey, key)) {
                    Date date = new Date();
                    BDLocation location = App.getLocation();
                    // count holds the milliseconds slept. The check runs before each sleep, so the
                    // loop throws only once count reaches 61000, after 61 one-second sleeps.
                    int count = 0;
                    // wait up to a minute for a location fix
                    while (location == null) {
                        if (count > (1000 * 60)) {
                            throw new AfException("获取定位信息失败");
                        }
                        Thread.sleep(1000);
                        // date is refreshed on each poll, so the track carries the time of the
                        // poll that produced the location.
                        date = new Date();
                        location = App.getLocation();
                        count += 1000;
                    }

                    // failure keeps only the last order whose fifth attempt threw. Every order is
                    // still attempted before it is thrown.
                    Exception failure = null;
                    for (int i = 0; i < trackOrders.size(); i++) {
                        JobOrder order = trackOrders.get(i);
                        // up to five attempts per order
                        for (int j = 0; j < 5; j++) {
                            // Each attempt builds a new track with a fresh UUID. After the fifth
                            // failure the order is skipped and the loop moves on to the next
                            // order; the round then fails, so its slot is tried again.
                            try {
                                WorkTrack track = new WorkTrack();
                                track.Id = UUID.randomUUID().toString();
                                track.OrderId = order.Id;
                                track.Time = date;
                                track.Type = AttendanceType.Address.flag;
                                track.DeviceDescrption = Build.MODEL;
                                LocationUtils.fillWorkPlaceFrom(track, location);

                                track.Id = WorkTrackApi.trackAddress(track);
                            } catch (Exception e) {
                                if (j == 4) {
                                    failure = e;
                                }
                                Thread.sleep(1000);
                                continue;
                            }
                            break;
                        }
                    }
                    if (failure != null) {
                        throw failure;
                    }
                } else {
                    throw new AfException("已经发送");
                }
            } else {
                throw new AfException("无数据");
            }
        }

        @Override
        protected void e() {
            if (isCurrentUser()) {
                if (k()) {
                    // lastKey is stored only when k() holds; otherwise the same half-hour slot is
                    // tried again a minute later.
                    store.a("CACHE_LASTKEY", (Object) lastKey);
                } else {
                    if (App.get().d() && mException != null) {
                        AfExceptionHandler.c(mException, "异常测试，这不是BUG");
                    }
                }
                // The same task object, with its lastKey, is reposted every 60000 ms whatever the
                // outcome, until isCurrentUser turns false.
                workerHandler.postDelayed(this, 60000);
            }
        }

        public boolean isCurrentUser() {
            LoginUser current = App.get().getLoginUser();
            return current != null && TextUtils.equals(current.Id, user.Id);
        }
    }

    // one key per user and half hour
    private static String buildTrackKey(Date date, LoginUser user) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        // minute / 30 is integer division: minutes 0-29 give 0 and minutes 30-59 give 1, so 10:29 and
        // 10:30 produce different keys.
        return user.Id + AfDateFormat.a("yyyyMMddHH", date) + minute / 30;
    }
}
