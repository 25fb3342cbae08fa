/* Stand-in for the ad service: a video controller, which takes the video lifecycle callbacks. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface r62 {
    void a(z72 callbacks) throws RemoteException;
}
