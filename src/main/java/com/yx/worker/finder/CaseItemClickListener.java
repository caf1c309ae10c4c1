/*
 * Forwards every adapter-view item click to FinderHomeFragment.onCaseItemClick, passing parent,
 * view, position and row id on unchanged. Instances are made only through the static create
 * factory.
 */
package com.yx.worker.finder;

import android.view.View;
import android.widget.AdapterView;

final class CaseItemClickListener implements AdapterView.OnItemClickListener {
  private final FinderHomeFragment target;

  private CaseItemClickListener(FinderHomeFragment target) {
    this.target = target;
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    target.onCaseItemClick(parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(FinderHomeFragment target) {
    return new CaseItemClickListener(target);
  }
}
