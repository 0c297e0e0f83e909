// Stand-in for the Baidu route search SDK's DrivingRouteLine (no route service here; the app only holds it).
package com.baidu.mapapi.search.route;

import java.io.Serializable;

public class DrivingRouteLine implements Serializable {
}
