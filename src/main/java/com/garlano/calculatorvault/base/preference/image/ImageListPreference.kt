/*
 * A ListPreference subclass that adds no behaviour and is built only through the
 * context-and-attributes constructor.
 */
package com.garlano.calculatorvault.base.preference.image

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference

class ImageListPreference(context: Context, attrs: AttributeSet) : ListPreference(context, attrs)
