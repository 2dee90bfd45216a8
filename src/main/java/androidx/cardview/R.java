package androidx.cardview;

public final class R {
    private R() {}

    public static final class dimen extends com.wanda.fktk.wdgw.R_belrevex.dimen {
    }

    public static final class style extends com.wanda.fktk.wdgw.R_belrevex.style {
    }

    public static final class color extends com.wanda.fktk.wdgw.R_belrevex.color {
    }

    public static final class styleable extends com.wanda.fktk.wdgw.R_belrevex.styleable {
    }

    public static final class attr extends com.wanda.fktk.wdgw.R_belrevex.attr {
    }
}
