package com.dalverix.platform.core;

public final class R {
    private R() {}

    public static final class xml extends com.wanda.fktk.wdgw.R_belrevex.xml {
    }
}
