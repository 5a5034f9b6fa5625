/* Stand-in for AdMob's mediation adapter (see AdView): only its class names the extras. */
package com.google.ads.mediation.admob;

/**
 * Empty in this stub, unlike the real AdMob adapter class.
 */
public class AdMobAdapter {
}
