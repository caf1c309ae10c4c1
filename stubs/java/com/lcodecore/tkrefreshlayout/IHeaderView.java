// Stand-in for TwinklingRefreshLayout's IHeaderView: the header shown while pulling and refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** onPullingDown: the pull reached fraction of the header height. */
    void a(float fraction, float maxHeadHeight, float headHeight);

    /** onPullReleasing: the header goes back up, at fraction of its height. */
    void b(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    /** onFinish: the refresh is over. */
    void a();
}
