/*
 * Exposes one permission name as a static string constant, nested in permission.
 */
package com.valmelio.afamily;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
