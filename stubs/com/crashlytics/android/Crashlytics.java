// Stand-in for the crash-reporting service's kit, which no registry here serves. It reports
// nothing.
package com.crashlytics.android;

/**
 * Empty here; the real kit has static logging methods.
 */
public class Crashlytics {
}
