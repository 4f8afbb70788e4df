// Stand-in for Crashlytics, a crash reporting service that is not rebuilt.
package com.crashlytics.android;

public class Crashlytics {
}
