package com.sybera.nivbible.app;

import b.p.e_2;
import b.p.f_2;
import b.p.j;
import b.p.o;

public class AppOpenManager_LifecycleAdapter implements e_2 {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(j owner, f_2.a_2 event, boolean onAny, o logger) {
        boolean hasLogger = logger != null;
        // onAny dispatches are ignored; only the ON_START event calls the handler.
        if (onAny) {
            return;
        }
        if (event == f_2.a_2.ON_START) {
            if (hasLogger) {
                // Call the handler only once per logger.
                Integer calls = logger.a.get("onMoveToForeground");
                int mask = calls != null ? calls : 0;
                // Bit 1 marks the handler as called for this logger: mask 0 calls it and stores 1,
                // mask 1 skips it.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onMoveToForeground", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            this.owner.onMoveToForeground();
        }
    }
}
