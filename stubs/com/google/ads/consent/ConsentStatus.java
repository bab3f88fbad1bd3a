/* Stand-in for Google's consent SDK, which no registry here serves: no server is reached. */
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
