/*
 * Looks up named string resources in package com.lenovo.lewea through one shared instance. It
 * resolves names with the Resources of the first Context passed to getInstance; contexts passed on
 * later calls are ignored.
 */
package com.lenovo.weather.theme.circlelight;

import android.content.Context;
import android.content.res.Resources;

public class ParentResources {
    private static final String PARENT_PACKAGE_NAME = "com.lenovo.lewea";
    private Context mParentContext;
    private Resources mParentResources;

    private ParentResources(Context context) {
        mParentContext = context;
        mParentResources = mParentContext.getResources();
    }

    private static ParentResources sInstance;

    public static ParentResources getInstance(Context context) {
    if (sInstance == null) sInstance = new ParentResources(context);
        return sInstance;
    }


    public String getString(String name){
    int id = mParentResources.getIdentifier(name, "string", PARENT_PACKAGE_NAME);
        // getIdentifier returns 0 when no string has that name, so the method returns a single
        // space and never null.
        return id == 0 ? " " : mParentResources.getString(id);
    }
}
