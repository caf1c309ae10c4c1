/*
 * Bridges TwinklingRefreshLayout refresh events to the PullRefresher's callback. It marks the
 * refresh pending when the callback accepts it and finishes the refresh otherwise.
 */
package com.valnora.refresh;

import com.andframe.task.Dispatcher;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

class RefreshListener extends TwinklingRefreshLayout.OnRefreshListener {
    final PullRefresher refresher;

    RefreshListener(PullRefresher pullRefresher) {
        refresher = pullRefresher;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        if (refresher.callback != null) {
            // A false return finishes at once, though the header still closes 1000 ms later inside
            // finishRefresh.
            if (refresher.callback.startRefresh()) {
                refresher.pendingRefresh = true;
            }
            else {
                refresher.finishRefresh();
            }
        }
        else {
            // nothing to refresh: end the animation after a while
            Dispatcher.dispatch(() -> scheduleFinish(), 2000);
        }
    }

    final void scheduleFinish() {
        refresher.finishRefresh();
    }

}
