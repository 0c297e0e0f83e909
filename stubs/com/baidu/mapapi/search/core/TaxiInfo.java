// Stand-in for the Baidu route search SDK's TaxiInfo (no route service here; the app only holds it).
package com.baidu.mapapi.search.core;

import java.io.Serializable;

public class TaxiInfo implements Serializable {
}
