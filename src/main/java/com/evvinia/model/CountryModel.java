/*
 * Fixes the set of selectable countries as enum constants, each bundling Android string and
 * drawable resource ids for display with the ServerConfig.ServerLocation it maps to and an in-app
 * flag. Values are set once in the constructor and only read back through getters.
 */
package com.evvinia.model;

import com.bananalines.bananavpn.R;

import tools.connect.ServerConfig;

public enum CountryModel {

    /**
     * Argument order is title string, image, pro image, server location and in-app flag; in every
     * constant both images name the same drawable and the flag is false.
     */
    USA(R.string.country_usa, R.drawable.united_states, R.drawable.united_states, ServerConfig.ServerLocation.USA,false),

    GERMANY(R.string.country_germany, R.drawable.germany, R.drawable.germany, ServerConfig.ServerLocation.Germany,false),

    JAPAN(R.string.country_japan, R.drawable.japan, R.drawable.japan, ServerConfig.ServerLocation.Japan,false),

    INDIA(R.string.country_mumbai, R.drawable.india, R.drawable.india, ServerConfig.ServerLocation.India,false),

    UK(R.string.country_london, R.drawable.united_kingdom, R.drawable.united_kingdom, ServerConfig.ServerLocation.UK,false),

    AUSTRAILIA(R.string.country_australia, R.drawable.australia, R.drawable.australia, ServerConfig.ServerLocation.Sydny,false),

    SINGAPORE(R.string.country_singapore, R.drawable.singapore, R.drawable.singapore, ServerConfig.ServerLocation.Singapore,false),

    CANADA(R.string.country_canada, R.drawable.canada, R.drawable.canada, ServerConfig.ServerLocation.Canada,false);

    /**
     * Title and image fields hold integer resource ids from R, so they must be resolved against
     * app resources before display.
     */
    private int mCountryTitle;
    private int mCountryImage;
    private int mCountryProImage;
    private ServerConfig.ServerLocation profileType;
    private boolean isInAppCountry;

    CountryModel(int countryTitle, int countryImage, int proCountryImage, ServerConfig.ServerLocation type, boolean isInAppCountry) {
        mCountryTitle = countryTitle;
        mCountryImage = countryImage;
        mCountryProImage = proCountryImage;
        profileType = type;
        this.isInAppCountry = isInAppCountry;
    }

    public int getCountryImage() {
        return mCountryImage;
    }

    public int getCountryTitle() {
        return mCountryTitle;
    }

    public ServerConfig.ServerLocation getProfileType() {
        return profileType;
    }

    public int getmCountryProImage() {
        return mCountryProImage;
    }

    public boolean isInAppCountry() {
        return isInAppCountry;
    }
}
