// Stand-in for Play Feature Delivery: the feature module already ships inside the app.
package com.google.android.play.core.splitcompat;

import android.app.Application;

/**
 * Application base that would make installed modules' code and resources reachable; they are
 * part of the app here.
 */
public class SplitCompatApplication extends Application {
}
