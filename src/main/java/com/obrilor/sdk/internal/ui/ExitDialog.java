/*
 * Sets up a CommonDialog as a fullscreen exit confirmation on the common_dialog3 layout. The title
 * is an icon-font glyph, followed by a confirmation message and exit and cancel buttons. Both
 * buttons start with no listener, so they only dismiss until setListeners supplies callbacks.
 */
package com.obrilor.sdk.internal.ui;

import android.content.Context;
import android.view.View;

import com.obrilor.sdk.account.R;
import com.obrilor.sdk.util.IconFont;

public class ExitDialog extends CommonDialog {
    public ExitDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen, CommonDialog.TYPE_COMMON3);
        setupViews();
    }

    /**
     * 设置样式
     */
    public final void setupViews() {
        setTitleText("\ue6fc", IconFont.getTypeface(getContext()), getContext().getResources().getDimensionPixelSize(R.dimen.dimen_90px),
                getContext().getResources().getColor(R.color.dialog_title_icon_color));
        setContent(R.string.content_pay_comfirm_exitdlg, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_44px));
        setConfirm(R.string.exit, null);
        setCancel(R.string.cancel, null);
    }

    public void setListeners(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // Sets the labels again along with the listeners. A null for either leaves that button
        // dismiss-only.
        setConfirm(R.string.exit, confirmListener);
        setCancel(R.string.cancel, cancelListener);
    }
}
