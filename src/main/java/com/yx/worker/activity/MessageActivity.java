/*
 * Shows the logged-in user's messages as a paged list and opens the screen behind each one. Every
 * screen creation clears MessageCenter, and each page is loaded from MessageApi.findPageByUser for
 * the current login user. A row shows time, the type label, the content and a new-marker for
 * unread items. A tap on an unread item marks it read locally, calls mAdapter.b() and sends
 * markReaded in a task, then starts the intent that MessageCenter.buildIntent returns, if any.
 */
package com.yx.worker.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.andframe.annotation.MustLogined;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.api.query.FluentViewQuery;
import com.andframe.feature.AfIntent;
import com.andframe.model.Page;
import com.andframe.task.AfTask;
import com.andframe.util.AfDateFormat;
import com.valnora.activity.BaseListActivity;
import com.valnora.annotation.BindItemLayout;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.api.MessageApi;
import com.yx.worker.application.App;
import com.yx.worker.application.MessageCenter;
import com.yx.worker.dictionary.JobNoticeType;
import com.yx.worker.model.Message;
import com.yx.worker.model.entity.LoginUser;

import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_message)
@BindItemLayout(R.layout.listitem_message)
@BindTitle(R.string.activity_message)
@StatusBarPaddingType(value = Toolbar.class)
public class MessageActivity extends BaseListActivity<Message> {

    @Override
    protected void a(Bundle savedInstanceState, AfIntent intent) {
        super.a(savedInstanceState, intent);

        // This runs on each creation of the screen, before any page has been loaded.
        MessageCenter.clearMessages();
    }

    @Override
    public List<Message> a(Page page) {
        // The login user is read again for every page, not kept from setup.
        LoginUser user = App.get().getLoginUser();
        return MessageApi.findPageByUser(user, page);
    }

    @Override
    public void a(FluentViewQuery<? extends FluentViewQuery> holder, Message item, int position) {
        holder.a(R.id.message_date)
                .a_(AfDateFormat.b(item.Time));
        holder.a(R.id.message_title)
                .a_(JobNoticeType.fromCode(item.Type).label);
        holder.a(R.id.message_description)
                .a_(item.Content);
        // Unread items show the marker and read items hide it with GONE, so it takes no space.
        holder.a(R.id.message_new)
                .e(item.Readed ? View.GONE : View.VISIBLE);
    }

    @Override
    public void a(final Message item, int position) {
        if(!item.Readed) {
            // The flag is set before markReaded is started, so a second tap skips this block
            // whether or not the server call has finished.
            item.Readed = true;
            mAdapter.b();
            a(new AfTask() {
                @Override
                protected void f() {
                    MessageApi.markReaded(item);
                }
            });
        }
        // A Type without a screen has no intent, and then nothing opens.
        android.content.Intent intent = MessageCenter.buildIntent(this, item);
        if (intent != null) {
            startActivity(intent);
        }
    }

}
