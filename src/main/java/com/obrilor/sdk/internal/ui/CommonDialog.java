/*
 * Builds a two-button message dialog from one of two layouts chosen by the type code, then binds
 * the title, content and buttons to fields. Setters fill in text, sizes and listeners. onClick
 * maps a button id to its listener, runs it and dismisses. requestWindowFeature must run before
 * setContentView, because window features cannot be requested once content is set.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obrilor.sdk.account.R;

public class CommonDialog extends Dialog implements View.OnClickListener {


    public TextView titleView = null;//标题
    public TextView contentView = null;//描述内容
    public Button confirmButton = null;//确认按钮
    public Button cancelButton = null;//取消按钮
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;

    /**
     * TYPE_COMMON2 loads common_dialog2, with confirm1 and confirm2 buttons. TYPE_COMMON3 loads
     * common_dialog3, with confirm and cancel buttons. Any other value loads no layout and binds
     * no views, leaving every view field null.
     */
    public static final int TYPE_COMMON2 = 5;
    public static final int TYPE_COMMON3 = 2;

    public CommonDialog(Context context, int theme, int type) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (type == TYPE_COMMON2) {
            setContentView(R.layout.common_dialog2);
        } else if (type == TYPE_COMMON3) {
            setContentView(R.layout.common_dialog3);
        }

        bindViews(type);
    }

    /**
     * 绑定布局
     */
    public final void bindViews(int type) {
        // Must get the same type the layout was set with, since each branch looks up ids from that
        // type's layout.
        if (type == TYPE_COMMON2) {
            titleView = (TextView) findViewById(R.id.dialog_title1);
            TextView subTitleView = (TextView) findViewById(R.id.dialog_title2);
            contentView = (TextView) findViewById(R.id.dialog_content);
            confirmButton = (Button) findViewById(R.id.dialog_btn_confirm1);
            confirmButton.setOnClickListener(this);
            cancelButton = (Button) findViewById(R.id.dialog_btn_confirm2);
            cancelButton.setOnClickListener(this);
        } else if (type == TYPE_COMMON3) {
            titleView = (TextView) findViewById(R.id.dialog_title);
            contentView = (TextView) findViewById(R.id.dialog_content);
            confirmButton = (Button) findViewById(R.id.dialog_btn_confirm);
            confirmButton.setOnClickListener(this);
            cancelButton = (Button) findViewById(R.id.dialog_btn_cancel);
            cancelButton.setOnClickListener(this);
        }
    }

    /**
     * 提示消息标题
     *
     * @param resId
     */
    public void setContent(int resId, int textSize) {
        Resources resources = getContext().getResources();
        setContent(resources.getString(resId), textSize);
    }


    /**
     * 确认按钮标题
     *
     * @param resId
     */
    public void setConfirm(int resId, View.OnClickListener listener) {
        Resources resources = getContext().getResources();
        setConfirm(resources.getString(resId), listener);
    }

    /**
     * 提示消息
     *
     * @param text
     */
    public void setContent(String text, int textSize) {
        if (this.contentView != null) {
            this.contentView.setText(text);
        }

        // A textSize of 0 keeps the layout's size. Any other value is in pixels: a dimen read as
        // 44 by getDimensionPixelSize shows at 44 device pixels.
        if (textSize != 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 标题
     *
     * @param text
     */
    public void setTitleText(String text, Typeface typeface, int textSize, int color) {
        // Uses titleView with no null check, so the dialog must be built with TYPE_COMMON2 or
        // TYPE_COMMON3.
        this.titleView.setText(text);

        if (typeface != null)
            titleView.setTypeface(typeface);

        // Zero means leave unchanged for both size and color, so color 0 (fully transparent)
        // cannot be set here.
        if (textSize != 0)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (color != 0)
            titleView.setTextColor(color);
    }

    /**
     * 确认按钮标题
     *
     * @param text
     */
    public void setConfirm(String text, View.OnClickListener listener) {
        // Replaces any earlier listener. Passing null makes the confirm button only dismiss.
        this.confirmButton.setText(text);
        this.confirmListener = listener;
    }

    /**
     * 取消按钮标题
     *
     * @param resId
     */
    public void setCancel(int resId, View.OnClickListener listener) {
        Resources resources = getContext().getResources();
        setCancel(resources.getString(resId), listener);
    }

    /**
     * 取消按钮标题
     *
     * @param text
     */
    public void setCancel(String text, View.OnClickListener listener) {
        if (this.cancelButton != null) {
            this.cancelButton.setText(text);
        }
        this.cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = null;
        int id = v.getId();

        // Accepts the button ids of both layouts, so one onClick serves either type. An unknown id
        // falls back to confirmListener.
        if (id == R.id.dialog_btn_confirm1 || id == R.id.dialog_btn_confirm)
            listener = confirmListener;
        else if (id == R.id.dialog_btn_confirm2 || id == R.id.dialog_btn_cancel)
            listener = cancelListener;
        else
            listener = confirmListener;

        if (listener != null) {
            listener.onClick(v);
        }

        // Runs after the listener on every click, so a listener cannot keep the dialog open.
        dismiss();
    }
}
