/*
 * Binds AddFollowUpActivty's six view fields from its layout by id and attaches click handlers.
 * The right title-bar view calls addFollowUp, the add image calls add, and the choose row calls
 * chooseMember. The back view is bound here, but its click is set by the activity itself. Every
 * lookup is required, so a missing id fails binding with the quoted name.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class AddFollowUpActivty$$ViewBinder<T extends AddFollowUpActivty> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // This view is both stored in a field and given a click handler, so a single lookup serves
        // both, and the message names both.
        view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'addFollowUp'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.addFollowUp();
            }
        });
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.tv_choose, "field 'tv_choose'");
        target.tv_choose = finder.castView(view, R.id.tv_choose, "field 'tv_choose'");
        view = finder.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'add'");
        target.img_add = finder.castView(view, R.id.img_add, "field 'img_add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.add();
            }
        });
        // The choose row has no field; only its click is bound, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.viewChoose, "method 'chooseMember'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.chooseMember();
            }
        });
    }

    @Override public void unbind(T target) {
        target.back = null;
        target.title = null;
        target.right = null;
        target.etContent = null;
        target.tv_choose = null;
        target.img_add = null;
    }
}
