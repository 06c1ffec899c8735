/*
 * Shows a bottom-anchored dialog with one button per option title and a cancel button underneath.
 * Builder puts the titles, the cancel title and the outside-touch flag in the fragment's
 * arguments, which onCreateDialog reads to build the views. Each button carries its index as a
 * tag, with -1 for cancel, and onClick uses it. The isCancel flag set there is what onDismiss
 * later reports, so the option callback always fires before the dismiss callback.
 */
package com.valrerel.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项菜单：若干选项按钮加一个取消按钮。
 * 点选项回调 onOtherButtonClick(index)，关闭时回调 onDismiss（点了选项时 isCancel 为 false）。
 */
public class ActionSheet extends DialogFragment implements View.OnClickListener {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private ActionSheetListener listener;
    /**
     * Starts true and only an option click sets it false, so the cancel button, back key and
     * outside touch all report a cancel.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        // Density is cast to int, so 2.75 becomes 2 and all sizes use whole multiples of it.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(10 * dp, 10 * dp, 10 * dp, 10 * dp);
        String[] titles = args.getStringArray("titles");
        // Options are added in array order and get tags 0, 1, 2 and so on.
        for (int i = 0; i < titles.length; i++) {
            root.addView(button(context, titles[i], i), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp);
        lp.topMargin = 10 * dp;
        // Cancel sits 10dp below the options and uses index -1, which onClick treats as no choice.
        root.addView(button(context, args.getString("cancel"), -1), lp);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // A missing flag reads as false, so outside taps do not close the sheet unless the builder
        // enabled them.
        dialog.setCanceledOnTouchOutside(args.getBoolean("outside"));
        Window window = dialog.getWindow();
        // The transparent window background leaves only the white buttons visible, and bottom
        // gravity with full width pins them to the screen edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private TextView button(Context context, String title, int index) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setTextSize(16);
        // Negative indexes, so only the cancel button, are drawn red.
        button.setTextColor(index < 0 ? Color.RED : 0xFF007AFF);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setTag(index);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // The tag set in button is always an Integer index.
        int index = (Integer) v.getTag();
        if (index >= 0) {
            isCancel = false;
            if (listener != null) {
                listener.onOtherButtonClick(this, index);
            }
        }
        // Every click closes the sheet, which leads to onDismiss.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Runs for every dismissal, after onOtherButtonClick when an option was chosen.
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {

        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private ActionSheetListener listener;

        /**
         * Package-private; callers get a builder from createBuilder.
         */
        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            args.putString("cancel", title);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            args.putStringArray("titles", titles);
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            args.putBoolean("outside", cancelable);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            // The listener is set on the instance directly, since it cannot go in the arguments
            // bundle.
            sheet.setArguments(args);
            sheet.listener = listener;
            // Adds the fragment under the tag actionSheet and returns it so the caller can dismiss
            // it later.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
