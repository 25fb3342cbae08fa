/*
 * Lists four in-app features, each pairing a string resource id for its title with a drawable
 * resource id for its image, read back through two getters.
 */
package com.evvinia.model;

import com.bananalines.bananavpn.R;

public enum InAppModel {

    FEATURE_1(R.string.feature_1, R.drawable.feature_1),

    FEATURE_2(R.string.feature_2, R.drawable.feature_2),

    FEATURE_3(R.string.feature_3, R.drawable.feature_3),

    FEATURE_4(R.string.feature_4, R.drawable.feature_4);

    private int mFeatureTitle;
    private int mFeatureImage;

    InAppModel(int featureTitle, int featureImage) {
        mFeatureTitle = featureTitle;
        mFeatureImage = featureImage;
    }

    public int getFeatureImage() {
        return mFeatureImage;
    }

    public int getFeatureTitle() {
        return mFeatureTitle;
    }

}
