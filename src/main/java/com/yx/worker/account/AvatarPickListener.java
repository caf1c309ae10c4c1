/*
 * Connects ActionBinder's picture-picked callback to UserInfoFragment.uploadAvatarFile. It passes
 * on the bound view, the picked file path and the boolean result.
 */
package com.yx.worker.account;

import com.valnora.f.ActionBinder;

final class AvatarPickListener implements ActionBinder.PicturePickedListener {

    private final UserInfoFragment fragment;

    private AvatarPickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static ActionBinder.PicturePickedListener create(UserInfoFragment fragment) {
        return new AvatarPickListener(fragment);
    }

    @Override
    public boolean a(ActionBinder.BoundView item, String path) {
        // The result comes unchanged from uploadAvatarFile.
        return fragment.uploadAvatarFile(item, path);
    }
}
