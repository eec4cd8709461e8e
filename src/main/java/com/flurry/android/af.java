package com.flurry.android;

/**
 * Task whose c() passes the l and j fields of bV to FlurryAgent.access$3800.
 */
final class af
extends fp {
    private c bV;

    af(c source) {
        this.bV = source;
    }

    @Override
    public final void c() {
        FlurryAgent.access$3800(this.bV.l, this.bV.j);
    }
}
