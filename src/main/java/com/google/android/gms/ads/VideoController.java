/*
 * Holds one r62 controller and one set of lifecycle callbacks under a shared lock. Whichever of
 * the two arrives second triggers forwarding of the callbacks to the controller, so callers may
 * register callbacks before or after a controller is attached. A later a(r62) call replaces the
 * controller and forwards the stored callbacks to the new one.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.hl;
import com.google.android.gms.internal.ads.r62;
import com.google.android.gms.internal.ads.z72;

public final class VideoController {
    private r62 b;
    private VideoLifecycleCallbacks c;
    /**
     * Guards b and c; the nested call from a(r62) into setVideoLifecycleCallbacks takes this lock
     * again on the same thread, which Java monitors allow.
     */
    private final Object a = new Object();

    /**
     * Storing the controller re-applies callbacks registered earlier, so callbacks set before a
     * controller exists are still delivered.
     */
    public final void a(r62 controller) {
        synchronized (this.a) {
            this.b = controller;
            if (this.c != null) {
                setVideoLifecycleCallbacks(this.c);
            }
        }
    }

    public final r62 a() {
        r62 controller;
        synchronized (this.a) {
            // Reading under the lock returns a controller stored by a(r62) on another thread.
            controller = this.b;
        }
        return controller;
    }

    /**
     * The callbacks are kept even if forwarding fails; a RemoteException is only logged.
     */
    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        Preconditions.checkNotNull(callbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.a) {
            this.c = callbacks;
            if (this.b != null) {
                try {
                    // A new z72 wrapper is made on every forwarding, so re-attaching a controller
                    // hands it a fresh wrapper around the same callbacks.
                    this.b.a(new z72(callbacks));
                } catch (RemoteException e) {
                    hl.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    /**
     * Every method is a no-op, so subclasses override only the events they need.
     */
    public static class VideoLifecycleCallbacks {
        public void a() {
        }

        public void a(boolean z) {
        }

        public void b() {
        }

        public void c() {
        }

        public void d() {
        }
    }
}
