/*
 * Base for ad items, holding the Activity and BaseAD given to its constructor.
 */
package com.calvorio.ad;

import android.app.Activity;

public class BaseADItem {
    protected BaseAD _baseAD;
    protected Activity _activity;

    public BaseADItem(Activity activity, BaseAD baseAD){
        _activity = activity;
        _baseAD = baseAD;
    }

}
