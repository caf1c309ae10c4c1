/*
 * Message calls for a user: a paged list, marking one message read, and fetching messages newer
 * than a given time.
 */
package com.yx.worker.api;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.Message;
import com.yx.worker.model.User;

import java.util.Date;
import java.util.List;

@ClassName("Message")
public class MessageApi extends BaseApi {

    @MethodName("GetPageByUserId")
    public static List<Message> findPageByUser(User user, Page page) {
        return sendPaged("userId=" + user.Id, page).parseList(Message.class);
    }

    @MethodName("MarkReaded")
    public static void markReaded(Message message) {
        // The whole Message is sent, and the reply is neither read nor parsed.
        send(message);
    }

    @MethodName("GetNewMessagebyUserId")
    public static List<Message> findNewMessagebyUser(User user, Date date) {
        // sendWithField takes alternating names and values, here userId and then time.
        return sendWithField("userId", user.Id, "time", date).parseList(Message.class);
    }
}
