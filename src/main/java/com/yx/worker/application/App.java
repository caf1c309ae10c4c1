/*
 * onCreate wires up global services: the HTTP flag, the map SDK, LocationManager, LoginTask and
 * the nine-grid image loader. login and logout change loginUser, then start or skip message
 * syncing through MessageCenter and tracking through WorkTrackManager. They also notify the object
 * from AndFrame.a().a() if it implements LoginListener, and post a LoginChangedEvent on EventBus.
 * LocationManager and MessageCenter call back into saveLocation and notifyMessages, which accept
 * only senders of those types. getProfessions builds its list lazily from Category2.
 */
package com.yx.worker.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.andframe.AndFrame;
import com.andframe.application.AfAppSettings;
import com.andframe.exception.AfExceptionHandler;
import com.andrestful.http.HttpRequester;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.lzy.ninegrid.NineGridView;
import com.valnora.c.BaseApplication;
import com.valnora.c.UpdateService;
import com.yx.worker.R;
import com.yx.worker.api.service.PagerApi;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.holder.LoginChangedEvent;
import com.yx.worker.model.Message;
import com.yx.worker.model.Profession;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.task.LoginTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Application object that holds the login user and the last location, and relays login, location
 * and message events to whatever AndFrame.a().a() returns.
 */
public class App extends BaseApplication {

    /**
     * Null means logged out; j() and MessageSyncTask.isLoggedIn both read it.
     */
    private com.yx.worker.model.entity.LoginUser loginUser;
    private List<Profession> professions;
    /**
     * Last fix pushed by LocationManager through saveLocation; null until the first callback, and
     * getLocation falls back to LocationManager then.
     */
    private BDLocation location = null;
    /**
     * Status passed with each fix: LocationManager sends 2 with a location and 3 with null; 0
     * before any callback.
     */
    private int locationStatus = 0;

    /**
     * Throws ClassCastException if instance() returns anything other than an App.
     */
    public static App get() {
        return (App) instance();
    }

    @Override
    public AfExceptionHandler k() {
        // A new CrashReporter is created on every call.
        return new CrashReporter();
    }

    @Override
    public UpdateService updateService() {
        return new UpdateService(this) {
            @Override
            protected UpdateService.UpdateInfo fetchInfo(String trigger) {
                return PagerApi.findAppUpdateInfo();
            }
        };
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Copies d(), which here always returns false, into HttpRequester's static field before
        // any request is made.
        HttpRequester.c = d();
        // Each SDK setup is wrapped so a failure is only reported through AfExceptionHandler and
        // startup continues.
        try {
            SDKInitializer.initialize(this.getApplicationContext());
        } catch (Throwable e) {
            AfExceptionHandler.c(e, "百度地图全局初始化");
        }
        try {
            // init builds the single LocationManager only once, and that construction already
            // starts the first location request.
            LocationManager.init(this.getApplicationContext());
        } catch (Throwable e) {
            AfExceptionHandler.c(e, "初始化定位");
        }
        AndFrame.b().a(new LoginTask());
        NineGridView.setImageLoader(new NineGridImageLoader());
    }

    @Override
    public String e() {
        return getString(R.string.app_name);
    }


    public com.yx.worker.model.entity.LoginUser getLoginUser() {
        return loginUser;
    }

    @Override
    public boolean j() {
        return loginUser != null;
    }

    @Override
    public AfAppSettings m() {
        return new AppComponent(this);
    }

    public interface LoginListener {
        void onLogout();

        void onLogin(com.yx.worker.model.entity.LoginUser user);
    }

    public void logout() {
        // Does nothing when nobody is logged in, so a repeated logout neither clears state again
        // nor fires onLogout twice.
        if (j()) {
            loginUser = null;
            LoginTask.clearCredentials();
            BaseApi.clearCookies();
            // Passing null posts no task; a running MessageSyncTask stops rescheduling itself
            // because isLoggedIn fails once loginUser is null.
            MessageCenter.enqueueSync(null);
            WorkTrackManager.startTracking((LoginUser) null);
            dispatchLogin(AndFrame.a().a(), (LoginUser) null);
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginChangedEvent(null));
        }
    }

    public void login(LoginUser user) {
        // loginUser must be set before enqueueSync, because the MessageSyncTask constructor
        // restores lastId only when isLoggedIn sees this same user as current.
        loginUser = user;
        MessageCenter.enqueueSync(loginUser);
        WorkTrackManager.startTracking(loginUser);
        dispatchLogin(AndFrame.a().a(), user);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginChangedEvent(user));
    }

    public List<Profession> getProfessions() {
        // Built once and cached, one Profession per Category2 constant, with Id from its code and
        // Name from its label resource; later calls return the same list instance.
        if (professions == null) {
            professions = new ArrayList<>();
            for (Category2 category2 : Category2.values()) {
                Profession profession = new Profession();
                profession.Id = category2.code;
                profession.Name = getString(category2.labelRes);
                professions.add(profession);
            }
        }
        return professions;
    }

    public interface FixedPositionListener {
        void onLocation(BDLocation location, int locationStatus);
    }

    public interface NewMessageListener {
        void onMessages(List<Message> messages);
    }

    private class NineGridImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // Thumbnail URLs are loaded without the suffix, scaled down to 90x90
            if (url.endsWith("?Thumbnail=true")) {
                // For example, a.jpg?Thumbnail=true is loaded as a.jpg, scaled to a 90x90 target
                // size.
                url = url.substring(0, url.length() - "?Thumbnail=true".length());
                ImageLoader.getInstance().displayImage(url, imageView, new com.nostra13.universalimageloader.core.assist.ImageSize(90, 90));
            } else {
                ImageLoader.getInstance().displayImage(url, imageView);
            }
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // No cache lookup is done; null is always returned.
            return null;
        }
    }

    public static BDLocation getLocation() {
        // Prefers the fix cached here, otherwise asks LocationManager; either can be null before
        // the first fix.
        return App.get().location == null ? LocationManager.getLastLocation() : App.get().location;
    }

    public void notifyMessages(Object source, List<Message> messages) {
        // Only batches from a MessageSyncTask are forwarded; clearMessages uses a throwaway task
        // so a null list reaches the listener.
        if (source instanceof MessageCenter.MessageSyncTask) {
            dispatchNewMessage(AndFrame.a().a(), messages);
        }
    }

    private void dispatchNewMessage(Object object, List<Message> messages) {
        // Only the object from AndFrame.a().a() is notified, and only if it implements the
        // interface; its exceptions are caught and reported so the caller keeps running.
        if (object instanceof NewMessageListener) {
            try {
                ((NewMessageListener) object).onMessages(messages);
            } catch (Exception e) {
                AfExceptionHandler.c(e, "App.notifyNewMessage");
            }
        }
    }

    public void saveLocation(Object sender, BDLocation location, int locationStatus) {
        // Calls from any other sender are ignored and leave the cached fix unchanged.
        if (sender instanceof LocationManager) {
            this.location = location;
            this.locationStatus = locationStatus;
            dispatchFixedPosition(AndFrame.a().a(), this.location, locationStatus);
            if (this.locationStatus == 2) {
            }
        }
    }

    private void dispatchFixedPosition(Object object, BDLocation location, int status) {
        if (object instanceof FixedPositionListener) {
            try {
                ((FixedPositionListener) object).onLocation(location, status);
            } catch (Exception e) {
                AfExceptionHandler.c(e, "App.notifyFixedPosition");
            }
        }
    }

    private void dispatchLogin(Object object, LoginUser loginUser) {
        if (object instanceof LoginListener) {
            try {
                LoginListener listener = (LoginListener) object;
                // A null user means logout, so the same dispatch serves both login and logout.
                if (loginUser != null) {
                    listener.onLogin(loginUser);
                } else {
                    listener.onLogout();
                }
            } catch (Exception e) {
                AfExceptionHandler.c(e, "App.notifyUserLogin");
            }
        }
    }
}
