/*
 * Base for fragments. It keeps the host context from onAttach and a lazily created loading dialog
 * that showLoadingDialog opens and dissMissDialog closes. The dialog is closed when the view is
 * destroyed. The fragment is unregistered from the EventBus when the fragment itself is destroyed.
 */
package com.valrerel.xinyue.expert.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valrerel.common.event.EventBus;

/**
 * Base of the app's fragments: root view, host context and loading dialog.
 */
public class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * mContext stays null until onAttach runs, so it cannot be used in a constructor or field
     * initialiser.
     */
    protected Context mContext;
    protected Intent intent;
    /**
     * This dialog is built on the activity, so it is only valid while the same activity hosts the
     * fragment.
     */
    private ProgressDialog progressDialog;// 进度条对话框

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 显示进度条
     */
    protected void showLoadingDialog() {
        // A detached fragment or a finishing activity gets no dialog, since showing a dialog on a
        // dead window fails.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is created once and reused. A second call while it is showing does nothing,
        // so nested loads still show one dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在请求数据...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 取消进度条; does nothing when no dialog was shown.
     */
    protected void dissMissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed together with the view, so it does not stay on screen over the
        // activity after the fragment's page is gone.
        dissMissDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The unregister is done in onDestroy, not onDestroyView, so events can still arrive while
        // the view is being rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
