package com.flurry.android;

/**
 * Task whose c() passes the l and j fields of source to FlurryAgent.access$3800.
 */
final class af
extends fp {
    private c source;

    af(c source) {
        this.source = source;
    }

    @Override
    public final void c() {
        FlurryAgent.access$3800(this.source.l, this.source.j);
    }
}
