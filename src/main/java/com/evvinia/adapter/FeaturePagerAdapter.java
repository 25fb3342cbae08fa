/*
 * Supplies ViewPager pages, one per InAppModel constant, each inflated from a layout and filled
 * with that constant's title and image. instantiateItem adds the page view to the container and
 * returns the view itself as the page key. That is why isViewFromObject compares by identity and
 * destroyItem removes that same object.
 */
package com.evvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bananalines.bananavpn.R;
import com.evvinia.model.InAppModel;

public class FeaturePagerAdapter extends PagerAdapter {
  private Context context;

  public FeaturePagerAdapter(Context context) {
    this.context = context;
  }

  @Override public int getCount() {
    return InAppModel.values().length;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    // The position indexes InAppModel.values(), so page order follows the constant declaration
    // order.
    InAppModel item = InAppModel.values()[position];
    LayoutInflater inflater = LayoutInflater.from(context);
    ViewGroup layout =
        (ViewGroup) inflater.inflate(R.layout.feature_selection, container, false);
    TextView itemTitle = layout.findViewById(R.id.featureTitle);
    ImageView itemImage = layout.findViewById(R.id.featureImage);
    itemImage.setImageResource(item.getFeatureImage());
    itemTitle.setText(item.getFeatureTitle());
    // The view was inflated with attach set to false, so the adapter must add it here or the page
    // never appears.
    container.addView(layout);
    return layout;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }
}
