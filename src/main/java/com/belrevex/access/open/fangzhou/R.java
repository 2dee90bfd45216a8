package com.belrevex.access.open.fangzhou;

/**
 * Wrapper class for the resources directory in the module. Used to expose
 * resources to dependents. The content of this class is not accessible from
 * here.
 */
public final class R {

    private R() {}
}
