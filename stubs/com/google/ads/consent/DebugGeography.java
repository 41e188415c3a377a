package com.google.ads.consent;

/**
 * Stand-in for the consent library's debug geography: the one value the code sets.
 */
public enum DebugGeography {
    DEBUG_GEOGRAPHY_EEA
}
