/*
 * Text view that applies the shared MyApplication.font typeface in each of its three constructors.
 */
package com.priterel.music.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.priterel.music.activity.MyApplication;

public class MyFrontTextView extends AppCompatTextView {


    public MyFrontTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public MyFrontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();

    }
    public MyFrontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }


    public final void applyTypeface(){
        Typeface typeface= MyApplication.font;
        // With no shared font loaded, the view's current typeface is set again, keeping the
        // default look instead of failing on null.
        if (null==typeface){
            setTypeface(getTypeface());
        }else {
            setTypeface(typeface);
        }
    }


}
