package com.yx.worker.holder;

import com.yx.worker.model.entity.LoginUser;

public class LoginUserBundle {
    /**
     * Public and mutable; the constructor stores null as given.
     */
    public LoginUser user;

    public LoginUserBundle(LoginUser user) {
        this.user = user;
    }
}
