/*
 * Binds the remove-ads "purchase all" layout, either by inflating it or by taking an already
 * inflated view, then finds each required child by resource ID and keeps it in a final field. Both
 * inflate overloads end in bind, which checks the lookups in a fixed order and builds the instance
 * only when all twelve children are found. The included remove-ads section is wrapped in its own
 * nested binding. A missing child stops binding with a NullPointerException naming that ID, so
 * callers get either a fully filled binding or none.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.removeads.R;
import com.jalnoren.widgets.AutoButtonLoadingView;
import com.jalnoren.widgets.AutoShadowTextView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutRemoveAdsPurchaseAllBinding implements ViewBinding {
  /**
   * The root view returned by getRoot. Once all children are found, bind casts the view it was
   * given to this type, so a root of another class fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoFrameLayout btnPurchaseAllLayout;

  @NonNull
  public final AutoLinearLayout purchaseAllCenterLayout;

  @NonNull
  public final AutoRelativeLayout purchaseAllTitleLayout;

  /**
   * Nested binding for the included remove-ads section, so its children are reached through this
   * object instead of being looked up again.
   */
  @NonNull
  public final LayoutRemoveAdsBinding removeAdsBinding;

  @NonNull
  public final AutoLinearLayout layoutRoot;

  @NonNull
  public final AutoLinearLayout titleLayout;

  @NonNull
  public final AutoRelativeLayout removeAllLayout;

  @NonNull
  public final AutoShadowTextView purchaseAllPriceText;

  @NonNull
  public final View closeView;

  @NonNull
  public final AutoButtonLoadingView purchaseAllPriceLoading;

  @NonNull
  public final View purchaseAllTopImage;

  @NonNull
  public final View titleLeftImage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutRemoveAdsPurchaseAllBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoFrameLayout btnPurchaseAllLayout,
      @NonNull AutoLinearLayout purchaseAllCenterLayout,
      @NonNull AutoRelativeLayout purchaseAllTitleLayout,
      @NonNull LayoutRemoveAdsBinding removeAdsBinding, @NonNull AutoLinearLayout layoutRoot,
      @NonNull AutoLinearLayout titleLayout, @NonNull AutoRelativeLayout removeAllLayout,
      @NonNull AutoShadowTextView purchaseAllPriceText, @NonNull View closeView,
      @NonNull AutoButtonLoadingView purchaseAllPriceLoading, @NonNull View purchaseAllTopImage,
      @NonNull View titleLeftImage) {
    this.rootView = rootView;
    this.btnPurchaseAllLayout = btnPurchaseAllLayout;
    this.purchaseAllCenterLayout = purchaseAllCenterLayout;
    this.purchaseAllTitleLayout = purchaseAllTitleLayout;
    this.removeAdsBinding = removeAdsBinding;
    this.layoutRoot = layoutRoot;
    this.titleLayout = titleLayout;
    this.removeAllLayout = removeAllLayout;
    this.purchaseAllPriceText = purchaseAllPriceText;
    this.closeView = closeView;
    this.purchaseAllPriceLoading = purchaseAllPriceLoading;
    this.purchaseAllTopImage = purchaseAllTopImage;
    this.titleLeftImage = titleLeftImage;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so that the returned view is the layout's own root rather
    // than the parent, and bind receives that root. The parent still supplies layout params. When
    // attachToParent is true, parent must be non-null, because the next line adds the view to it
    // directly.
    View root = inflater.inflate(R.layout.layout_remove_ads_purchase_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its ID kept for the error below.
    int id;
    // Lookups run in this order, so if several children are missing, the reported ID is the first
    // one checked. For example, with both layout_title and v_close absent, the error names
    // layout_title. findViewById also matches the root view itself and searches all of its
    // descendants.
    missingId: {
      id = R.id.layout_btn_purchase_all;
      AutoFrameLayout btnPurchaseAllLayout = rootView.findViewById(id);
      if (btnPurchaseAllLayout == null) {
        break missingId;
      }

      id = R.id.layout_purchase_all_center;
      AutoLinearLayout purchaseAllCenterLayout = rootView.findViewById(id);
      if (purchaseAllCenterLayout == null) {
        break missingId;
      }

      id = R.id.layout_purchase_all_title;
      AutoRelativeLayout purchaseAllTitleLayout = rootView.findViewById(id);
      if (purchaseAllTitleLayout == null) {
        break missingId;
      }

      id = R.id.layout_remove_ads;
      View removeAdsView = rootView.findViewById(id);
      if (removeAdsView == null) {
        break missingId;
      }
      // Wrapped only after the null check, so LayoutRemoveAdsBinding.bind always receives a found
      // view.
      LayoutRemoveAdsBinding removeAdsBinding = LayoutRemoveAdsBinding.bind(removeAdsView);

      id = R.id.layout_root;
      AutoLinearLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layout_title;
      AutoLinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rlRemoveAll;
      AutoRelativeLayout removeAllLayout = rootView.findViewById(id);
      if (removeAllLayout == null) {
        break missingId;
      }

      id = R.id.tv_purchase_all_price;
      AutoShadowTextView purchaseAllPriceText = rootView.findViewById(id);
      if (purchaseAllPriceText == null) {
        break missingId;
      }

      id = R.id.v_close;
      View closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.v_purchase_all_price_loading;
      AutoButtonLoadingView purchaseAllPriceLoading = rootView.findViewById(id);
      if (purchaseAllPriceLoading == null) {
        break missingId;
      }

      id = R.id.v_purchase_all_top_img;
      View purchaseAllTopImage = rootView.findViewById(id);
      if (purchaseAllTopImage == null) {
        break missingId;
      }

      id = R.id.v_title_purchase_all_left;
      View titleLeftImage = rootView.findViewById(id);
      if (titleLeftImage == null) {
        break missingId;
      }

      return new LayoutRemoveAdsPurchaseAllBinding((AutoRelativeLayout) rootView,
          btnPurchaseAllLayout, purchaseAllCenterLayout, purchaseAllTitleLayout, removeAdsBinding,
          layoutRoot, titleLayout, removeAllLayout, purchaseAllPriceText, closeView,
          purchaseAllPriceLoading, purchaseAllTopImage, titleLeftImage);
    }
    // getResourceName turns the numeric ID from the failing step into its full package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
