// Stand-in for the Prebid Mobile SDK (an AAR that no reachable registry serves): a load error, whose
// message is "<type>: <reason>".
package org.prebid.mobile.api.exceptions;

public class AdException extends Exception {

    public static final String INTERNAL_ERROR = "SDK internal error";

    public AdException(String type, String message) {
        super(type + ": " + message);
    }
}
