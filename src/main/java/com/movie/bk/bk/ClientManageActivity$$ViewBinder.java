/*
 * Connects each view field of ClientManageActivity to its view in the layout and wires the click
 * handlers the activity declares with annotations. bind looks up every id with findRequiredView
 * and casts it to the field's type. For the six clickable ids it also installs a listener that
 * forwards to the activity's single onClick method. unbind nulls the same seventeen fields so the
 * activity stops holding the views. The description strings given to the finder only name the
 * field or method in the error raised when a required view is missing or has the wrong type.
 */
package com.movie.bk.bk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ClientManageActivity$$ViewBinder<T extends ClientManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the ids, for example the activity itself when it calls
   * ButterKnife.bind(this). The one local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a click that arrives while another one is still being
    // handled, so a fast double tap reaches onClick once. Every clickable id shares the same
    // target method, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card image is both a bound field and a click source, so it gets the same forwarding
    // listener as the back button.
    view = finder.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onClick'");
    target.ivCard = (ImageView) finder.castView(view, R.id.iv_card, "field 'ivCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text fields get no listener. They are only looked up and cast, so a missing id or a view
    // that is not an EditText fails here when bind runs.
    view = finder.findRequiredView(source, R.id.et_company, "field 'etCompany'");
    target.etCompany = (EditText) finder.castView(view, R.id.et_company, "field 'etCompany'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_cellphone, "field 'etCellphone'");
    target.etCellphone = (EditText) finder.castView(view, R.id.et_cellphone, "field 'etCellphone'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = (EditText) finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_emall, "field 'etEmall'");
    target.etEmall = (EditText) finder.castView(view, R.id.et_emall, "field 'etEmall'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = (EditText) finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhonenum'");
    target.etPhonenum = (EditText) finder.castView(view, R.id.et_phonenum, "field 'etPhonenum'");
    view = finder.findRequiredView(source, R.id.et_postcode, "field 'etPostcode'");
    target.etPostcode = (EditText) finder.castView(view, R.id.et_postcode, "field 'etPostcode'");
    view = finder.findRequiredView(source, R.id.et_url, "field 'etUrl'");
    target.etUrl = (EditText) finder.castView(view, R.id.et_url, "field 'etUrl'");
    view = finder.findRequiredView(source, R.id.et_fax, "field 'etFax'");
    target.etFax = (EditText) finder.castView(view, R.id.et_fax, "field 'etFax'");
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onClick'");
    target.rlArea = (RelativeLayout) finder.castView(view, R.id.rl_area, "field 'rlArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
    target.rlType = (RelativeLayout) finder.castView(view, R.id.rl_type, "field 'rlType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_state, "field 'rlState' and method 'onClick'");
    target.rlState = (RelativeLayout) finder.castView(view, R.id.rl_state, "field 'rlState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save button is the last of the six clickable views and forwards to the same onClick.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same fields that bind filled; the click listeners already set on the views stay in
   * place.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivCard = null;
    target.etCompany = null;
    target.etName = null;
    target.etCellphone = null;
    target.etPhone = null;
    target.etTitle = null;
    target.etEmall = null;
    target.etAddress = null;
    target.etPhonenum = null;
    target.etPostcode = null;
    target.etUrl = null;
    target.etFax = null;
    target.rlArea = null;
    target.rlType = null;
    target.rlState = null;
    target.btnSave = null;
  }
}
