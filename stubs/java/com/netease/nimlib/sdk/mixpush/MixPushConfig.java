package com.netease.nimlib.sdk.mixpush;

/** Stand-in for the NetEase IM SDK (not served here): the vendor push accounts the IM server would push offline messages through (no vendor push here). */
public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwCertificateName;
}
