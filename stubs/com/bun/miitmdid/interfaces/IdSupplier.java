// Stand-in for the MSA OAID SDK's id supplier: the device-wide OAID and the vendor (VAID) and app (AAID) ids.
package com.bun.miitmdid.interfaces;

public class IdSupplier {
    private final String oaid;
    private final String vaid;
    private final String aaid;

    public IdSupplier(String oaid, String vaid, String aaid) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
    }

    public String getOAID() {
        return oaid;
    }

    public String getVAID() {
        return vaid;
    }

    public String getAAID() {
        return aaid;
    }
}
