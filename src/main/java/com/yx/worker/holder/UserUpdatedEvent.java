/*
 * Wraps a single LoginUser in a public field set at construction.
 */
package com.yx.worker.holder;

import com.yx.worker.model.entity.LoginUser;

public class UserUpdatedEvent {
    public LoginUser user;

    public UserUpdatedEvent(LoginUser user) {
        this.user = user;
    }
}
