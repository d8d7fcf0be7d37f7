/*
 * Binds the remove-ads section: bind looks up ten required child views by id under a given root
 * and keeps them as final fields for direct access. Lookups run in a fixed order and stop at the
 * first id that is absent, and that id is turned into its resource name for the exception message.
 * getRoot returns the root cast to AutoLinearLayout, so the root passed to bind must be of that
 * type.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.removeads.R;
import com.jalnoren.widgets.AutoButtonLoadingView;
import com.jalnoren.widgets.AutoShadowTextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutRemoveAdsBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * Found under R.id.layout_purchase; field names here differ from their ids, so search by id when
   * tracing layout changes.
   */
  @NonNull
  public final AutoFrameLayout purchaseButton;

  /**
   * Found under R.id.layout_reward.
   */
  @NonNull
  public final AutoFrameLayout rewardButton;

  @NonNull
  public final AutoRoundLinearLayout rewardContainer;

  @NonNull
  public final TextView adsAvailableView;

  @NonNull
  public final TextView adsUnavailableView;

  @NonNull
  public final AutoTextView countdownText;

  @NonNull
  public final AutoShadowTextView priceText;

  @NonNull
  public final AutoTextView rewardTimeText;

  /**
   * A plain TextView found under R.id.tv_watch_ad, despite its button name.
   */
  @NonNull
  public final TextView watchAdButton;

  /**
   * Found under R.id.v_price_loading.
   */
  @NonNull
  public final AutoButtonLoadingView priceLoading;

  private LayoutRemoveAdsBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoFrameLayout purchaseButton, @NonNull AutoFrameLayout rewardButton,
      @NonNull AutoRoundLinearLayout rewardContainer, @NonNull TextView adsAvailableView,
      @NonNull TextView adsUnavailableView, @NonNull AutoTextView countdownText,
      @NonNull AutoShadowTextView priceText, @NonNull AutoTextView rewardTimeText,
      @NonNull TextView watchAdButton, @NonNull AutoButtonLoadingView priceLoading) {
    this.rootView = rootView;
    this.purchaseButton = purchaseButton;
    this.rewardButton = rewardButton;
    this.rewardContainer = rewardContainer;
    this.adsAvailableView = adsAvailableView;
    this.adsUnavailableView = adsUnavailableView;
    this.countdownText = countdownText;
    this.priceText = priceText;
    this.rewardTimeText = rewardTimeText;
    this.watchAdButton = watchAdButton;
    this.priceLoading = priceLoading;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below; only a full set of
    // ten views reaches the return.
    missingId: {
      id = R.id.layout_purchase;
      // findViewById searches the root itself and all its descendants, so views nested at any
      // depth are found.
      AutoFrameLayout purchaseButton = rootView.findViewById(id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.layout_reward;
      AutoFrameLayout rewardButton = rootView.findViewById(id);
      if (rewardButton == null) {
        break missingId;
      }

      id = R.id.layout_reward_container;
      AutoRoundLinearLayout rewardContainer = rootView.findViewById(id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = R.id.tv_ads_available;
      TextView adsAvailableView = rootView.findViewById(id);
      if (adsAvailableView == null) {
        break missingId;
      }

      id = R.id.tv_ads_unavailable;
      TextView adsUnavailableView = rootView.findViewById(id);
      if (adsUnavailableView == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      AutoTextView countdownText = rootView.findViewById(id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AutoShadowTextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_reward_time;
      AutoTextView rewardTimeText = rootView.findViewById(id);
      if (rewardTimeText == null) {
        break missingId;
      }

      id = R.id.tv_watch_ad;
      TextView watchAdButton = rootView.findViewById(id);
      if (watchAdButton == null) {
        break missingId;
      }

      id = R.id.v_price_loading;
      AutoButtonLoadingView priceLoading = rootView.findViewById(id);
      if (priceLoading == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of another type that holds every id still
      // fails, with ClassCastException rather than the missing-view message.
      return new LayoutRemoveAdsBinding((AutoLinearLayout) rootView, purchaseButton, rewardButton,
          rewardContainer, adsAvailableView, adsUnavailableView, countdownText, priceText,
          rewardTimeText, watchAdButton, priceLoading);
    }
    // getResourceName gives the full package:type/name form, so a missing tv_price yields a
    // message ending in ":id/tv_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
