/*
 * Polls for new messages on a dedicated "MessageService" thread for the logged-in user and fans
 * them out to notifications and to App. enqueueSync posts a MessageSyncTask. Its f() fetches
 * messages newer than lastId from NewMessageApi and saves lastId per user in a NamedCache. Its e()
 * reschedules the task, shows a notification per message when the setting allows, and publishes
 * the batch to the static messages field and App.notifyMessages. The loop ends by itself when the
 * logged-in user is no longer the task's user.
 */
package com.yx.worker.application;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.andframe.cache.NamedCache;
import com.andframe.feature.AfIntent;
import com.andframe.task.AfHandlerTask;
import com.yx.worker.activity.JobDetailActivity;
import com.yx.worker.activity.ReserveEmployerActivity;
import com.yx.worker.activity.ReserveWorkerActivity;
import com.yx.worker.api.NewMessageApi;
import com.yx.worker.dictionary.JobNoticeType;
import com.yx.worker.model.Job;
import com.yx.worker.model.Message;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.util.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageCenter {

    /**
     * The thread is started in its own initializer because getLooper, used for handler on the next
     * line, needs a started thread.
     */
    public static HandlerThread thread = new HandlerThread("MessageService") {{
        start();
    }};

    public static Handler handler = new Handler(thread.getLooper());
    /**
     * Last published batch, replaced on each nonempty poll; null before the first batch and after
     * clearMessages.
     */
    private static List<Message> messages;


    public static List<Message> getMessages() {
        // While logged out, callers get a new empty list and never the stale batch.
        if (App.get().j()) {
            return messages;
        } else {
            return new ArrayList<>();
        }
    }

    public static void enqueueSync(LoginUser user) {
        // A null user posts nothing, which is how logout avoids starting a poll.
        if (user != null) {
            handler.post(new MessageSyncTask(user));
        }
    }

    public static void clearMessages() {
        messages = null;
        // A user-less task is made only so App accepts it as a sender; its constructor skips the
        // store read because user is null.
        App.get().notifyMessages(new MessageSyncTask(null), messages);
        NotificationHelper.cancelAll();
    }

    public static class MessageSyncTask extends AfHandlerTask {

        /**
         * Highest message Id seen; starts at 0 and is replaced by the value saved for this user.
         */
        private long lastId = 0;
        private List<Message> messages;
        private App app = App.get();
        private NamedCache store = NamedCache.a("MessageTask");
        private com.yx.worker.model.entity.LoginUser user;

        public MessageSyncTask(com.yx.worker.model.entity.LoginUser user) {
            this.user = user;
            // user is checked first because isLoggedIn dereferences user.Id.
            if (user != null && isLoggedIn()) {
                // Restores the value that f() saves under the same user Id key, passing the
                // current 0.
                this.lastId = store.a(user.Id, lastId);
            }
        }

        @Override
        protected void e() {
            // Once the user logs out or switches, nothing is reposted and this task's loop ends.
            if (isLoggedIn()) {
                // Poll again right away on success, otherwise after a minute
                if (k()) {
                    handler.postDelayed(this, 0);
                } else {
                    handler.postDelayed(this, 60000);
                }
                // Empty or failed polls neither notify nor replace the shared batch.
                if (k() && messages != null && messages.size() > 0) {
                    // The app settings' d() decides whether system notifications are shown; the
                    // batch is published either way.
                    if (AppComponent.c().d()) {
                        // Notification id is the message's Id, so a later batch keeps the earlier
                        // notifications.
                        for (int i = 0; i < messages.size(); i++) {
                            Message message = messages.get(i);
                            Intent intent = buildIntent(app, message);
                            NotificationHelper.show(NotificationHelper.buildAppNotification(message.Content, intent), (int) message.Id);
                        }
                    }
                    // Stores the batch in the static field and publishes it in one step, so
                    // getMessages and the listener see the same list.
                    app.notifyMessages(this, MessageCenter.messages = messages);
                }
            }
        }

        @Override
        protected void f() {
            if (isLoggedIn()) {
                // The API receives the highest Id seen so far.
                messages = NewMessageApi.findNewMessage(lastId);
                if (messages != null) {
                    for (Message message : messages) {
                        // lastId becomes the largest Id in the batch, for example 5 with Ids 7, 12
                        // and 9 becomes 12.
                        if (lastId < message.Id) {
                            lastId = message.Id;
                        }
                    }
                }
                // Saved on every poll, even an empty one, so a new task for this user resumes from
                // here.
                store.a(user.Id, Long.valueOf(lastId));
            }
        }

        public boolean isLoggedIn() {
            com.yx.worker.model.entity.LoginUser current = app.getLoginUser();
            // Compared by user Id with null-tolerant equals, so a new login object for the same Id
            // keeps the loop alive.
            return current != null && TextUtils.equals(current.Id, user.Id);
        }
    }

    public static Intent buildIntent(Context context, Message message) {
        AfIntent intent = null;
        // Each notice type picks the target activity and a title; the message's Handle goes in as
        // EXTRA_DATA.
        switch (JobNoticeType.fromCode(message.Type)) {
            case JobPublish:
                intent = new AfIntent(context, JobDetailActivity.class);
                // An anonymous Job with only Id set from Handle is passed to the detail screen.
                intent.a("EXTRA_DATA", new Job() {{
                    Id = message.Handle;
                }});
                intent.a("EXTRA_TITLE", (Object) "工作提醒");
                break;
            case GrabOrder:
                intent = new AfIntent(context, ReserveWorkerActivity.class);
                intent.a("EXTRA_DATA", (Object) message.Handle);
                intent.a("EXTRA_TITLE", (Object) "预约详情");
                break;
            case GrabOrdeReply:
                intent = new AfIntent(context, ReserveEmployerActivity.class);
                intent.a("EXTRA_DATA", (Object) message.Handle);
                intent.a("EXTRA_TITLE", (Object) "预约详情");
                break;
            case ReserveService:
                intent = new AfIntent(context, ReserveEmployerActivity.class);
                intent.a("EXTRA_DATA", (Object) message.Handle);
                intent.a("EXTRA_TITLE", (Object) "工作邀请");
                break;
            case ReserveServiceReply:
                intent = new AfIntent(context, ReserveWorkerActivity.class);
                intent.a("EXTRA_DATA", (Object) message.Handle);
                intent.a("EXTRA_TITLE", (Object) "工作邀请");
                break;
            case Unknown:
                // Returns the still-null intent for Unknown types, before the flag step.
                return intent;
            default:
                break;
        }
        // NEW_TASK is needed because these intents are started from a notification built with the
        // App context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
