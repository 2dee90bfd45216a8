package androidx.vectordrawable;

public final class R {
    private R() {}

    public static final class string extends com.wanda.fktk.wdgw.R_belrevex.string {
    }

    public static final class drawable extends com.wanda.fktk.wdgw.R_belrevex.drawable {
    }

    public static final class styleable extends com.wanda.fktk.wdgw.R_belrevex.styleable {
    }

    public static final class dimen extends com.wanda.fktk.wdgw.R_belrevex.dimen {
    }

    public static final class layout extends com.wanda.fktk.wdgw.R_belrevex.layout {
    }

    public static final class integer extends com.wanda.fktk.wdgw.R_belrevex.integer {
    }

    public static final class color extends com.wanda.fktk.wdgw.R_belrevex.color {
    }

    public static final class id extends com.wanda.fktk.wdgw.R_belrevex.id {
    }

    public static final class attr extends com.wanda.fktk.wdgw.R_belrevex.attr {
    }

    public static final class style extends com.wanda.fktk.wdgw.R_belrevex.style {
    }
}
