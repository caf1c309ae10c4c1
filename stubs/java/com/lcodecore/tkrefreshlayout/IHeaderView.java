// Stand-in for TwinklingRefreshLayout's IHeaderView: the header shown while pulling and refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** The pull reached fraction of the header height. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** The header goes back up, at fraction of its height. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh is over. */
    void onFinish();
}
