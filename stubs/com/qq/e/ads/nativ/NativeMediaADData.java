// Stand-in for the GDT native media ad object (no ad service here): only a type, so no ad of it is ever loaded.
package com.qq.e.ads.nativ;

public class NativeMediaADData {
}
