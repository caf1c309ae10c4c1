/*
 * Forwards every adapter-view item click to FinderHomeFragment.onLikeItemClick, passing parent,
 * view, position and row id on unchanged. Instances are made only through the static create
 * factory.
 */
package com.yx.worker.finder;

import android.view.View;
import android.widget.AdapterView;

final class LikeItemClickListener implements AdapterView.OnItemClickListener {
  private final FinderHomeFragment target;

  private LikeItemClickListener(FinderHomeFragment target) {
    this.target = target;
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    target.onLikeItemClick(parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(FinderHomeFragment target) {
    return new LikeItemClickListener(target);
  }
}
