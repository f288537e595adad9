/*
 * Binds the views of a PersonInfoActivity layout into that activity's fields and later clears
 * them. The constructor looks up each view by id under the given root and casts it to the field's
 * type. ButterKnife's lookup throws if a view is missing or has another type. unbind nulls the
 * same fields and the stored target, so it must run exactly once after construction; a second call
 * throws.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // Each lookup uses the quoted field description in its error message, so a renamed field or id
    // needs its description changed here too.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.changePasswordRl = Utils.findRequiredViewAsType(source, R.id.change_password_rl, "field 'changePasswordRl'", RelativeLayout.class);
    target.avatarRl = Utils.findRequiredViewAsType(source, R.id.avatar_rl, "field 'avatarRl'", RelativeLayout.class);
    target.inputAvatarIv = Utils.findRequiredViewAsType(source, R.id.input_avatar_iv, "field 'inputAvatarIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.updateAvatarGiveLl = Utils.findRequiredViewAsType(source, R.id.update_avatar_give_ll, "field 'updateAvatarGiveLl'", LinearLayout.class);
    target.inputNicknameIv = Utils.findRequiredViewAsType(source, R.id.input_nickname_iv, "field 'inputNicknameIv'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.updateNicknameGiveLl = Utils.findRequiredViewAsType(source, R.id.update_nickname_give_ll, "field 'updateNicknameGiveLl'", LinearLayout.class);
    target.nicknameRl = Utils.findRequiredViewAsType(source, R.id.nickname_rl, "field 'nicknameRl'", RelativeLayout.class);
    target.inputSexIv = Utils.findRequiredViewAsType(source, R.id.input_sex_iv, "field 'inputSexIv'", ImageView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.sexRl = Utils.findRequiredViewAsType(source, R.id.sex_rl, "field 'sexRl'", RelativeLayout.class);
    target.useIdTv = Utils.findRequiredViewAsType(source, R.id.use_id_tv, "field 'useIdTv'", TextView.class);
    target.inputPhoneIv = Utils.findRequiredViewAsType(source, R.id.input_phone_iv, "field 'inputPhoneIv'", ImageView.class);
    target.updatePhoneGiveLl = Utils.findRequiredViewAsType(source, R.id.update_phone_give_ll, "field 'updatePhoneGiveLl'", LinearLayout.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    target.phoneNumRl = Utils.findRequiredViewAsType(source, R.id.phone_num_rl, "field 'phoneNumRl'", RelativeLayout.class);
    target.inputPasswordIv = Utils.findRequiredViewAsType(source, R.id.input_password_iv, "field 'inputPasswordIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the views are still reached
    // through the local.
    PersonInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing before the fields means a second unbind hits the check above instead of silently
    // nulling again.
    this.target = null;

    // This list must match the constructor's list one for one; a field bound there but not cleared
    // here keeps its view referenced after unbind.
    target.titleLayout = null;
    target.changePasswordRl = null;
    target.avatarRl = null;
    target.inputAvatarIv = null;
    target.avatarIv = null;
    target.updateAvatarGiveLl = null;
    target.inputNicknameIv = null;
    target.nicknameTv = null;
    target.updateNicknameGiveLl = null;
    target.nicknameRl = null;
    target.inputSexIv = null;
    target.sexTv = null;
    target.sexRl = null;
    target.useIdTv = null;
    target.inputPhoneIv = null;
    target.updatePhoneGiveLl = null;
    target.phoneNumTv = null;
    target.phoneNumRl = null;
    target.inputPasswordIv = null;
  }
}
