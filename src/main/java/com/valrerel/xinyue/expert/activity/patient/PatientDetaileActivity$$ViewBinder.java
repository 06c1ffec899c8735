/*
 * Wires PatientDetaileActivity to its layout. Five views are found by id, cast and stored in the
 * activity's fields. Two more views get click listeners that call the activity's
 * txtEvaluationRecord and txtPublished methods. A missing id fails binding with the quoted field
 * or method name.
 */
package com.valrerel.xinyue.expert.activity.patient;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class PatientDetaileActivity$$ViewBinder<T extends PatientDetaileActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
        target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
        view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
        target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
        view = finder.findRequiredView(source, R.id.txtType, "field 'txtType'");
        target.txtType = finder.castView(view, R.id.txtType, "field 'txtType'");
        view = finder.findRequiredView(source, R.id.txtEvaluationRecord, "method 'txtEvaluationRecord'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.txtEvaluationRecord();
            }
        });
        view = finder.findRequiredView(source, R.id.txtPublished, "method 'txtPublished'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.txtPublished();
            }
        });
    }

    /**
     * Only the five fields are cleared; the two click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.imgLogo = null;
        target.txtName = null;
        target.txtTime = null;
        target.txtType = null;
    }
}
