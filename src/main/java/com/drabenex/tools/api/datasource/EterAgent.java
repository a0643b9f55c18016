/*
 * Collects device and app facts through setters and renders them in toString as key=value pairs
 * joined by ';', in a fixed key order. Fields are boxed, so a field never set stays null and is
 * left out along with its separator; with nothing set the result is the empty string.
 */
package com.drabenex.tools.api.datasource;

/**
 * Value of the "Eter-Agent" request header: the fields set, as key=value pairs joined by ';'.
 */
public class EterAgent {

    public enum PlatformMarket {
        /**
         * Rendered by enum name, for example market=Amzn.
         */
        Amzn, Smg, And
    }

    private PlatformMarket platformMarket;
    private String device;
    /**
     * Boxed so that unset differs from false; the setters take primitives, so once set a flag
     * cannot go back to null.
     */
    private Boolean isTablet;
    private String os;
    private Boolean isPaid;
    private String appVersion;
    private String appLang;
    private String osLang;
    private String osCountry;
    private Boolean isWifi;

    public void setPlatformMarket(PlatformMarket platformMarket) {
        this.platformMarket = platformMarket;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setIsTablet(boolean isTablet) {
        this.isTablet = isTablet;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public void setOsLang(String osLang) {
        this.osLang = osLang;
    }

    public void setOsCountry(String osCountry) {
        this.osCountry = osCountry;
    }

    public void setIsWifi(boolean isWifi) {
        this.isWifi = isWifi;
    }

    @Override
    public String toString() {
        // Example: with only market And and wifi true set, the result is market=And;wifi=true.
        StringBuilder sb = new StringBuilder();
        append(sb, "market", platformMarket);
        append(sb, "device", device);
        append(sb, "tablet", isTablet);
        append(sb, "os", os);
        append(sb, "paid", isPaid);
        append(sb, "version", appVersion);
        append(sb, "app_lang", appLang);
        append(sb, "os_lang", osLang);
        append(sb, "os_country", osCountry);
        append(sb, "wifi", isWifi);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, Object value) {
        if (value != null) {
            // A separator goes only between pairs, never before the first, because the builder is
            // still empty when the first pair is written.
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(key).append('=').append(value);
        }
    }
}
