// Stand-in for the 360 native ad object (no ad service here): only a type, so no ad of it is ever loaded.
package com.ak.android.engine.nav;

public class NativeAd {
}
