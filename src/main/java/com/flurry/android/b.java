package com.flurry.android;

import android.content.Context;

final class b
extends fp {
    private FlurryAgent agent;
    private Context context;
    private boolean flag;

    b(FlurryAgent flurryAgent, Context context, boolean flag) {
        this.agent = flurryAgent;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final void c() {
        // d(context) runs first, and only while ax is false. access$3500 then always runs with the
        // context and flag.
        if (!this.agent.ax) {
            this.agent.d(this.context);
        }
        FlurryAgent.access$3500(this.agent, this.context, this.flag);
    }
}
