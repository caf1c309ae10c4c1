package com.yx.worker.api;

import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.api.core.TimeoutRestClient;
import com.yx.worker.model.Message;

import java.util.List;

@ClassName("Message")
public class NewMessageApi extends TimeoutRestClient {

    /**
     * Uses post from TimeoutRestClient. The last Id seen goes out as decimal digits under Id.
     */
    @MethodName("GetNewMessage")
    public static List<Message> findNewMessage(long lastId) {
        return post("Id=" + lastId).parseList(Message.class);
    }
}
