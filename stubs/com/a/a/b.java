// Stand-in for the column tracking library called as com.a.a.b (no tracking service here): a(column) opens the
// tracking of a column, b(column) closes it; both do nothing.
package com.a.a;

public class b {
	public static void a(String columnId) {
	}

	public static void b(String columnId) {
	}
}
