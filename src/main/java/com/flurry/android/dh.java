/*
 * Task whose c() calls v.access$3500 on its owner only when v.access$2500 returns true for it.
 */
package com.flurry.android;

final class dh
extends fp {
    private v owner;

    dh(v owner) {
        this(owner, (byte)0);
    }

    private dh(v owner, byte ignored) {
        this.owner = owner;
    }

    @Override
    public final void c() {
        if (v.access$2500(this.owner)) {
            v.access$3500(this.owner);
        }
    }
}
