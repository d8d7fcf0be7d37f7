/*
 * Binds the purchase screen: inflate builds its layout with no parent and hands the root to bind,
 * which finds the nested remove-ads section and the close view. The nested section is bound by
 * LayoutRemoveAdsBinding.bind, so all ten of its views must exist too, and a missing one throws
 * from there naming that inner id.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.removeads.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutRemoveAdsPurchaseBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final LayoutRemoveAdsBinding removeAdsBinding;

  @NonNull
  public final View closeView;

  private LayoutRemoveAdsPurchaseBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull LayoutRemoveAdsBinding removeAdsBinding, @NonNull View closeView) {
    this.rootView = rootView;
    this.removeAdsBinding = removeAdsBinding;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root's layout params are not applied; the caller must attach the
    // returned root, for example through setContentView.
    return bind(inflater.inflate(R.layout.layout_remove_ads_purchase, null, false));
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_remove_ads;
      View removeAdsView = rootView.findViewById(id);
      if (removeAdsView == null) {
        break missingId;
      }
      // Runs before close is checked, so a missing inner view is reported even when close is
      // absent as well.
      LayoutRemoveAdsBinding removeAdsBinding = LayoutRemoveAdsBinding.bind(removeAdsView);

      id = R.id.v_close;
      View closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      return new LayoutRemoveAdsPurchaseBinding((AutoRelativeLayout) rootView, removeAdsBinding,
          closeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
