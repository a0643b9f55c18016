// Stand-in for the MoPub SDK (its old custom-event API is not served): the load error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL, INTERNAL_ERROR, ADAPTER_CONFIGURATION_ERROR
}
