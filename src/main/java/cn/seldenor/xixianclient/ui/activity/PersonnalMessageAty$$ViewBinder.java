/*
 * Wires the profile activity's views to its fields and sends clicks on the avatar, gender, age,
 * profession, hometown and commit views to the activity's one onClick, which switches on the view
 * id. bind looks up each id in the source, casts the view to the field's type and stores it.
 * unbind clears the same ten fields. bind must run before the activity reads any of these fields,
 * and the fields are null again after unbind.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixianclient.R;

public class PersonnalMessageAty$$ViewBinder<T extends PersonnalMessageAty> implements ButterKnife.ViewBinder<T> {
    @Override
     public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is not in the layout, so a
        // renamed or removed id shows up at bind time rather than as a later null field.
        view = finder.findRequiredView(source, R.id.person_avator, "field 'personAvator' and method 'onClick'");
        target.personAvator = finder.castView(view, R.id.person_avator, "field 'personAvator'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap on the avatar opens the popup once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The nickname, signature, hobby and ll_fd views only get a field and no click listener,
        // because their ids are not in the activity's onClick id list.
        target.personNickname = finder.castView(finder.findRequiredView(source, R.id.person_nickname, "field 'personNickname'"), R.id.person_nickname, "field 'personNickname'");
        view = finder.findRequiredView(source, R.id.person_gender, "field 'personGender' and method 'onClick'");
        target.personGender = finder.castView(view, R.id.person_gender, "field 'personGender'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.person_age, "field 'personAge' and method 'onClick'");
        target.personAge = finder.castView(view, R.id.person_age, "field 'personAge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.personSignature = finder.castView(finder.findRequiredView(source, R.id.person_signature, "field 'personSignature'"), R.id.person_signature, "field 'personSignature'");
        view = finder.findRequiredView(source, R.id.person_profession, "field 'personProfession' and method 'onClick'");
        target.personProfession = finder.castView(view, R.id.person_profession, "field 'personProfession'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.person_hometown, "field 'personHometown' and method 'onClick'");
        target.personHometown = finder.castView(view, R.id.person_hometown, "field 'personHometown'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.personHobby = finder.castView(finder.findRequiredView(source, R.id.person_hobby, "field 'personHobby'"), R.id.person_hobby, "field 'personHobby'");
        view = finder.findRequiredView(source, R.id.personal_commit, "field 'personalCommit' and method 'onClick'");
        target.personalCommit = finder.castView(view, R.id.personal_commit, "field 'personalCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_fd is the view the activity uses as the anchor for the avatar photo popup.
        target.ll_fd = finder.castView(finder.findRequiredView(source, R.id.ll_fd, "field 'll_fd'"), R.id.ll_fd, "field 'll_fd'");
     }

     @Override
     public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay
        // attached to the views themselves.
        target.personAvator = null;
        target.personNickname = null;
        target.personGender = null;
        target.personAge = null;
        target.personSignature = null;
        target.personProfession = null;
        target.personHometown = null;
        target.personHobby = null;
        target.personalCommit = null;
        target.ll_fd = null;
     }
}
