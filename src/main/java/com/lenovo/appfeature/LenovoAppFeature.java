/*
 * Exposes one fixed project value through a static constant.
 */
package com.lenovo.appfeature;

public final class LenovoAppFeature {

    /**
     * Private, so callers can only read the static field.
     */
    private LenovoAppFeature() {}

    public static final String mProject = "all";
}
