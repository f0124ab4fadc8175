/*
 * Connects the activity's annotated view fields to the views with matching ids, and clears those
 * fields again on unbind. The one-argument constructor searches the activity's decor view. A
 * binding can be unbound only once.
 */
package com.mimevo.letwo.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.letwo.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.apsHidedistanceSwitch = Utils.findRequiredViewAsType(source, R.id.aps_hidedistance_switch, "field 'apsHidedistanceSwitch'", Switch.class);
    target.apsHidecontactSwitch = Utils.findRequiredViewAsType(source, R.id.aps_hidecontact_switch, "field 'apsHidecontactSwitch'", Switch.class);
    target.apsChargealbumSwitch = Utils.findRequiredViewAsType(source, R.id.aps_chargealbum_switch, "field 'apsChargealbumSwitch'", Switch.class);
    target.privacyAlbumsetLayout = Utils.findRequiredViewAsType(source, R.id.privacy_albumset_layout, "field 'privacyAlbumsetLayout'", LinearLayout.class);
    target.apsPwdSwitch = Utils.findRequiredViewAsType(source, R.id.aps_pwd_switch, "field 'apsPwdSwitch'", Switch.class);
    target.apsFemaleContactLayout = Utils.findRequiredViewAsType(source, R.id.aps_female_contact_layout, "field 'apsFemaleContactLayout'", LinearLayout.class);
    target.apsFemaleContactswitchLayout = Utils.findRequiredViewAsType(source, R.id.aps_female_contactswitch_layout, "field 'apsFemaleContactswitchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.toolbar = null;
    target.apsHidedistanceSwitch = null;
    target.apsHidecontactSwitch = null;
    target.apsChargealbumSwitch = null;
    target.privacyAlbumsetLayout = null;
    target.apsPwdSwitch = null;
    target.apsFemaleContactLayout = null;
    target.apsFemaleContactswitchLayout = null;
  }
}
