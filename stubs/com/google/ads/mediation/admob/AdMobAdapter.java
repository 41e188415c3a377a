package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter, which the code only names as the key of its network
 * extras.
 */
public final class AdMobAdapter {
}
