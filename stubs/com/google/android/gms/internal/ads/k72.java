/* Stand-in for the ad service: initialisation settings, of which there are none. */
package com.google.android.gms.internal.ads;

public final class k72 {
}
