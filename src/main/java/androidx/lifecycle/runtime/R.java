package androidx.lifecycle.runtime;

public final class R {
    private R() {}

    public static final class id extends com.wanda.fktk.wdgw.R_belrevex.id {
    }
}
