package com.flurry.android;

import android.content.Context;

final class b
extends fp {
    private FlurryAgent l;
    private Context j;
    private boolean k;

    b(FlurryAgent flurryAgent, Context context, boolean flag) {
        this.l = flurryAgent;
        this.j = context;
        this.k = flag;
    }

    @Override
    public final void c() {
        // d(j) runs first, and only while ax is false. access$3500 then always runs with the
        // context and flag.
        if (!this.l.ax) {
            this.l.d(this.j);
        }
        FlurryAgent.access$3500(this.l, this.j, this.k);
    }
}
