package com.yx.worker.account;

import com.valnora.refresh.a_2;

final class AvatarPickListener implements a_2.h {

    private final UserInfoFragment fragment;

    private AvatarPickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static a_2.h create(UserInfoFragment fragment) {
        return new AvatarPickListener(fragment);
    }

    @Override
    public boolean a(a_2.b item, String path) {
        return fragment.uploadAvatarFile(item, path);
    }
}
