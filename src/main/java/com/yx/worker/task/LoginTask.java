/*
 * Logs a user in with a username and password, either given directly or read back from a named
 * cache. The attempt is skipped when either value is empty. f() calls the login API, throws an
 * AfException when no user comes back, and on success stores the credentials and registers the
 * user with the app. e() reports to an optional callback: onSuccess with the user, or onFailure
 * with the task itself.
 */
package com.yx.worker.task;

import android.text.TextUtils;

import com.andframe.cache.NamedCache;
import com.andframe.exception.AfException;
import com.andframe.task.AfHandlerTask;
import com.yx.worker.api.UserApi;
import com.yx.worker.application.App;
import com.yx.worker.model.entity.LoginUser;

public class LoginTask extends AfHandlerTask {

    public interface LoginCallback {
        void onStart();

        void onFailure(LoginTask task);

        void onSuccess(LoginUser user);
    }

    /**
     * Static, so all LoginTask instances and clearCredentials read and write the same stored
     * credentials.
     */
    private static NamedCache store = NamedCache.a("UserLoginTask");

    String username;
    String password;

    private LoginUser user;
    private LoginCallback callback;

    public LoginTask() {
        // Missing entries default to an empty string, which makes c() return false without calling
        // onStart.
        username = store.a("username", "");
        password = store.a("password", "");
    }

    public LoginTask(LoginCallback callback) {
        username = store.a("username", "");
        password = store.a("password", "");
        this.callback = callback;
    }

    public LoginTask(String username, String password, LoginCallback callback) {
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    @Override
    protected boolean c() {
        // Both fields must be non-empty; otherwise false is returned before onStart.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onStart();
            }
            return super.c();
        }
        return false;
    }

    @Override
    protected void e() {
        if (callback != null) {
            if (k()) {
                callback.onSuccess(user);
            } else {
                callback.onFailure(this);
            }
        }
    }

    @Override
    protected void f() {
        user = UserApi.login(username, password);
        if (user == null) {
            throw new AfException("用户名或密码错误");
        }
        // the (Object) cast selects the storing overload instead of the read-with-default one
        store.a("username", (Object) username);
        store.a("password", (Object) password);
        App.get().login(user);
    }

    /**
     * Writes empty strings rather than removing the keys; a LoginTask created afterwards from the
     * cache therefore skips the attempt in c().
     */
    public static void clearCredentials() {
        store.a("username", (Object) "");
        store.a("password", (Object) "");
    }
    
}
