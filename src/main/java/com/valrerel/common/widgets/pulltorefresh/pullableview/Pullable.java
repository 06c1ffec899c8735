/*
 * Lets a scrollable view tell the pull-to-refresh container whether it sits at its top or bottom
 * edge, so that a pull may start.
 */
package com.valrerel.common.widgets.pulltorefresh.pullableview;

public interface Pullable
{
	/**
	 * 判断是否可以下来，由于需要去判断是否滑到了顶部，不同的View判断的方式不一样，所以对于不同view这里需要自己实现
	 *
	 * @return
	 */
	public boolean canPullDown();

	/**
	 * 判断是否可以上拉，由于需要去判断是否滑到了底部，不同的View判断的方式不一样，所以对于不同View这里需要自己实现
	 *
	 * @return
	 */
	public boolean canPullUp();
}
