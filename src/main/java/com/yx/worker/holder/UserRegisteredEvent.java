/*
 * Wraps one LoginUser in a public mutable field set at construction.
 */
package com.yx.worker.holder;

import com.yx.worker.model.entity.LoginUser;

public class UserRegisteredEvent {
    public LoginUser user;

    public UserRegisteredEvent(LoginUser user) {
        this.user = user;
    }
}
