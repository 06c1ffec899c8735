/*
 * Placeholder refresh listener: each pull-down or pull-up callback waits five seconds and then
 * tells the layout that raised it that the operation has finished.
 */
package com.valrerel.common.widgets.pulltorefresh;

import android.os.Handler;
import android.os.Message;

public class MyListener implements PullToRefreshLayout.OnRefreshListener{

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		 // new Handler() binds to the calling thread's looper, so the delayed message runs on that
		 // thread after 5000 ms.
		 new Handler() {
			public void handleMessage(Message msg) {
				pullToRefreshLayout.refreshFinish(0);
				pullToRefreshLayout.UpdateTime();
			};
		}.sendEmptyMessageDelayed(0, 5000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		 new Handler() {
			public void handleMessage(Message msg) {
				pullToRefreshLayout.loadmoreFinish(0);
			};
		}.sendEmptyMessageDelayed(0, 5000);
	}

}
