/*
 * Shows one flag per CountryModel constant in a RecyclerView, using the regular image when
 * unlocked and the pro image otherwise. Tapping a flag reports its position to the listener and
 * moves a single selection. onBindViewHolder draws the selected flag with a zoom animation and a
 * border, and clears the border on every other row. The selection is held only in this adapter.
 */
package com.evvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bananalines.bananavpn.R;
import com.evvinia.model.CountryModel;

import app.common.listener.OnItemSelectListener;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
  private OnItemSelectListener listener;
  private Context context;
  private boolean unlocked;
  /**
   * A value of -1 means no flag is selected, so the first binds give every flag the plain look.
   */
  private int selectedPosition = -1;

  public CountryAdapter(Context context, boolean unlocked, OnItemSelectListener listener) {
    this.context = context;
    this.listener = listener;
    this.unlocked = unlocked;
  }

  @Override public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    View itemView = inflater.inflate(R.layout.country_selection, viewGroup, false);
    return new CountryViewHolder(itemView);
  }

  @Override public void onBindViewHolder(CountryViewHolder countryViewHolder, final int i) {
    // The position indexes CountryModel.values() directly, so row order follows the constant
    // declaration order, and getItemCount uses the same array.
    CountryModel item = CountryModel.values()[i];
    countryViewHolder.flagImage.setImageResource(unlocked?item.getCountryImage():item.getmCountryProImage());
      // The old position goes to notifyItemChanged before selectedPosition changes and the new one after.
      // Reversing this would pass the same index twice.
      countryViewHolder.flagImage.setOnClickListener(v -> {
        // The listener receives the position captured at bind time, before any row is redrawn.
        listener.onItemSelected(i);
        // For example, tapping row 3 while row 1 is selected redraws row 1 without the border,
        // then row 3 with it.
        notifyItemChanged(selectedPosition);
        selectedPosition = i;
        notifyItemChanged(selectedPosition);
      });

      if(selectedPosition == i) {
          final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
          countryViewHolder.flagImage.startAnimation(myAnim);

          // setFillAfter keeps the zoomed scale once the animation ends, so the selected flag
          // stays enlarged.
          myAnim.setFillAfter(true);

          countryViewHolder.flagImage.setBackgroundResource(R.drawable.image_border);
          countryViewHolder.flagImage.setPadding(2, 2, 2, 2);
      }
      else{
          // Resource 0 removes the border, which a recycled holder may still carry from a
          // previously selected row.
          countryViewHolder.flagImage.setBackgroundResource(0);
          countryViewHolder.flagImage.setPadding(2, 2, 2, 2);
      }
  }

  @Override public int getItemCount() {
    // One row per enum constant, so the count is fixed for the life of the adapter.
    return CountryModel.values().length;
  }

  public class CountryViewHolder extends RecyclerView.ViewHolder {
    private ImageView flagImage;

    CountryViewHolder(View itemView) {
      super(itemView);
      flagImage = (ImageView) itemView.findViewById(R.id.countryImage);
    }
  }
}
