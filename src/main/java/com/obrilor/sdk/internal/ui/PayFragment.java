/*
 * Shows a pay order and the QR code the server returns for it. The order is kept both in a field
 * and in the arguments Bundle, and onCreate reads it back. onCreateView draws the title and starts
 * requestQrCode, whose callback either renders the code's qrUrl with qrBitmap or reports the
 * failure. onMenuKeyPressed and onBackKeyPressed open dialogs, and release dismisses them.
 */
package com.obrilor.sdk.internal.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obrilor.sdk.account.R;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.LoginPaySession;
import com.obrilor.sdk.internal.request.PayRequest;
import com.obrilor.sdk.internal.response.PayQrResponse;
import com.obrilor.sdk.internal.task.TaskManager;

/**
 * Pay screen: the order's product and price and the QR code to pay it with (PayOrderTask). MENU
 * shows the pay agreement; BACK asks to leave.
 */
public class PayFragment extends Fragment {
    public PayOrderData payOrder;
    public ImageView qrImage;
    public TextView tipsView;
    public AgreementDialog agreementDialog;
    public ExitDialog exitDialog;

    public PayFragment() {
        // Delegates with a null order, so the fragment always has an arguments Bundle under the
        // key payOrder.
        this(null);
    }

    /**
     * The order is also stored in the arguments Bundle, so a fragment the system recreates through
     * the empty constructor reads it back in onCreate.
     */
    public PayFragment(PayOrderData payOrder) {
        this.payOrder = payOrder;
        Bundle args = new Bundle();
        args.putSerializable("payOrder", payOrder);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payOrder = (PayOrderData) getArguments().getSerializable("payOrder");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pay, container, false);
        TextView title = (TextView) root.findViewById(R.id.pay_title);
        qrImage = (ImageView) root.findViewById(R.id.pay_qr);
        tipsView = (TextView) root.findViewById(R.id.pay_tips);
        // The price is divided by 100f for display, so 990 becomes 9.9 and is formatted by the
        // label_pay_title string.
        title.setText(getString(R.string.label_pay_title, payOrder.productName, payOrder.price / 100f));
        requestQrCode();
        return root;
    }

    public final void requestQrCode() {
        TaskManager.getInstance().payOrder(new PayRequest(payOrder), new Callback2<PayQrResponse>() {
            @Override
            public void onSuccess(final PayQrResponse response) {
                // A detached fragment has no activity: the reply is dropped and no view is
                // touched.
                final FragmentActivity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The image encodes qrUrl at the pay_qr_size pixel size; if qrBitmap
                        // returns null, the image is left empty.
                        qrImage.setImageBitmap(qrBitmap(response.getPayQrCode().qrUrl,
                                getResources().getDimensionPixelSize(R.dimen.pay_qr_size)));
                        tipsView.setText(R.string.tips_pay_scan);
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                final FragmentActivity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On error, the app's pay callback, if one is registered in the session,
                        // gets the code and message before the tips and toast change. When the
                        // fragment is detached none of this runs, the callback included.
                        if (LoginPaySession.INSTANCE.getPayOrderCallback() != null) {
                            LoginPaySession.INSTANCE.getPayOrderCallback().onPayOrderFailed(code, msg);
                        }
                        tipsView.setText(R.string.toast_pay_failed);
                        Toast.makeText(activity, R.string.toast_pay_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Renders text as a square QR code of size by size pixels. Each set module becomes a black
     * pixel and the rest white, stored row by row at index y * size + x, so a size of 300 needs
     * 90000 ints. Returns null when zxing can't encode the text.
     */
    public static Bitmap qrBitmap(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    public void onMenuKeyPressed() {
        agreementDialog = new AgreementDialog(getActivity(), getString(R.string.content_pay_agreement));
        agreementDialog.show();
    }

    public void onBackKeyPressed() {
        exitDialog = new ExitDialog(getActivity());
        // Only the confirm listener is given, and it finishes the host activity; no listener is
        // passed for the other button.
        exitDialog.setListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }, null);
        exitDialog.show();
    }

    public void release() {
        // Each key press creates a new dialog and overwrites the field, so only the latest
        // agreement and exit dialogs are dismissed here.
        if (agreementDialog != null) {
            agreementDialog.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }
}
