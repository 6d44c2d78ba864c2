/*
 * Declares the activity as a MainActivityQuick with nothing added, so all behavior comes from that
 * parent.
 */
package com.calvorio.quicksdk;

import com.calvorio.libquicksdk.MainActivityQuick;

public class QuickSdkActivity extends MainActivityQuick {

}
