// Stand-in for TwinklingRefreshLayout's IBottomView: the footer of a load-more pull.
package com.lcodecore.tkrefreshlayout;

public interface IBottomView {
}
