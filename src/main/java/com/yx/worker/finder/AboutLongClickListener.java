/*
 * Forwards a long click to MineFragment.openSplash and returns its result, which Android reads as
 * whether the long click was consumed.
 */
package com.yx.worker.finder;

import android.view.View;

final class AboutLongClickListener implements View.OnLongClickListener {
  private final MineFragment fragment;

  private AboutLongClickListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean onLongClick(View view) {
    return fragment.openSplash(view);
  }

  public static View.OnLongClickListener create(MineFragment fragment) {
    return new AboutLongClickListener(fragment);
  }
}
