// Stand-in for the TapTap login's access token (a MAC token: key id, MAC key and the granted scopes).
package com.taptap.sdk.login;

public class AccessToken {
    private final String kid;
    private final String macKey;
    private final String[] scopes;

    public AccessToken(String kid, String macKey, String[] scopes) {
        this.kid = kid;
        this.macKey = macKey;
        this.scopes = scopes;
    }

    public String getKid() {
        return kid;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getTokenType() {
        return "mac";
    }

    public String[] getScopes() {
        return scopes;
    }
}
