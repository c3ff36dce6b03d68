/*
 * An empty class whose only content is the data binding build-info annotation.
 */
package com.priterel.music;

import android.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
