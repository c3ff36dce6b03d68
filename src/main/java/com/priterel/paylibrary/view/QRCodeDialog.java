/*
 * Shows a payment QR code and waits on a socket for payment. The constructor copies goods and
 * device fields from the map. onCreate builds the view and requests an order; on success the order
 * id and QR text are stored and message 8800 draws the code, then starts heartThreat. heartThreat
 * runs a writer thread that opens the socket, sends an "L" message with the order id and then an
 * "H" message every 5 seconds, and a reader thread. Any reply other than exactly "L" or "H" posts
 * 8880, which reports success and dismisses. Back reports cancel, and onStop closes the streams
 * and socket.
 */
package com.priterel.paylibrary.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.paylibrary.R;
import com.priterel.paylibrary.bean.InitiaPayUrlModel;
import com.priterel.paylibrary.http.InitiaConstants;
import com.priterel.paylibrary.http.InitiaHttpResult;
import com.priterel.paylibrary.http.InitiaOKUtils;
import com.priterel.paylibrary.http.InitiaRequestParams;
import com.priterel.paylibrary.impl.InitiaPayResultIml;
import com.priterel.paylibrary.interfaces.InitiaOKResponseCallBack;
import com.priterel.paylibrary.interfaces.InitiaPayResultCallBack;
import com.priterel.paylibrary.utils.InitiaBitmapUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QRCodeDialog extends Dialog {

    /**
     * Receives onSuccess from the 8880 message and onCancle on Back.
     */
    public InitiaPayResultCallBack mcallback;
    public Context mcontext;
    public ImageView iv_qcode;

    public ImageView iv_initbkg;
    /**
     * Filled by key from the constructor map; a missing key leaves null, and a non-String value
     * throws ClassCastException there.
     */
    public String mGoodsName,mGoodsPrice,mGoodsID,mGoodsDesc;
    public String mPkgName,mRigID,mVersion,mPlatID,mdevID;
    /**
     * Written on the network callback and read by the handler when drawing the code.
     */
    public String qrcode;
    public String TAG=QRCodeDialog.class.getSimpleName();
    /**
     * A cached pool, so each heartThreat call adds two new long-running threads.
     */
    public ExecutorService mThreadPool;
    /**
     * Volatile because the writer thread assigns it while the reader thread polls it; restartHeart
     * compares a failed socket against it.
     */
    public volatile Socket socket=null;
    public OutputStream outputStream;
    public DataInputStream input;
    public InputStream is;
    public String orderid;
    public TextView tv_goodname,tv_prive;
    public ProgressBar pb_scan;
    public Gson gson = new GsonBuilder().disableHtmlEscaping().create();




    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the dialog; network and socket threads post codes here so view and callback work
     * happens on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 8800:
                    pb_scan.setVisibility(View.GONE);
                    // With no QR text the image stays empty, but the socket threads still start.
                    if(qrcode!=null){
                        Bitmap mBitmap=InitiaBitmapUtil.generateBitmap(qrcode,380,380);
                        iv_qcode.setImageBitmap(mBitmap);
                    }
                    heartThreat();
                    break;
                case 8880:
                    InitiaPayResultIml resultIml=new InitiaPayResultIml(200,"success","");
                    mcallback.onSuccess(resultIml);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The context must be an Activity, because initView casts it to read the screen size.
     */
    public QRCodeDialog(Map<String,Object> data,Activity context, InitiaPayResultCallBack callBack) {
        super(context, R.style.MyDialogTop);
        this.mcontext=context;
        this.mcallback=callBack;
        this.mThreadPool= Executors.newCachedThreadPool();

        mGoodsName=(String)data.get("goodsName");
        mGoodsID=(String)data.get("goodsID");
        mGoodsPrice=(String)data.get("goodsPrice");
        mPkgName=(String)data.get("pkgName");
        mRigID=(String)data.get("rigID");
        mVersion=(String)data.get("version");
        mPlatID=(String)data.get("platID");
        mGoodsDesc=(String)data.get("goodsdesc");
        mdevID=(String)data.get("devID");


    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        View v;
        // Holds the screen height despite the name: above 720 chooses the large layout, e.g. 1080
        // gives qrcodedialog_layout and exactly 720 gives qrcodedialog_s_layout.
        int mWidth=new InitiaBitmapUtil.getDisplayPixels(((Activity) mcontext)).screenHeight;
        if(mWidth>720){
            v= inflater.inflate(R.layout.qrcodedialog_layout, null);
        }else {
            v= inflater.inflate(R.layout.qrcodedialog_s_layout, null);
        }

        // Keeps the screen on while the user scans and pays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(v);
        iv_qcode=(ImageView)findViewById(R.id.iv_priterel_qr);
        iv_initbkg=(ImageView) findViewById(R.id.iv_initbkg);
        iv_initbkg.setImageBitmap(InitiaBitmapUtil.readBitMap(mcontext,R.drawable.initiqrbkg));
        pb_scan=(ProgressBar)findViewById(R.id.pb_qrpay);

    }

    /**
     * The socket is closed in finally, so it closes even when a stream close throws; the fields
     * are not cleared, so a later call closes them again.
     */
    public void closeIO(){

        try {
            if(outputStream!=null){
                outputStream.close();
            }
            if(input!=null){
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(socket!=null){
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that when both threads fail on the same socket only the first reconnects: it
     * finds failed==socket and nulls the field, and the second then sees null or a newer socket
     * and returns.
     */
    private synchronized void restartHeart(Socket failed){
        if(failed!=null && failed==socket){
            closeIO();
            socket=null;
            heartThreat();
        }
    }


    /**
     * Sends price, name, description, goods id, package, regid, version, platform and device id.
     * On code 200 the order id is parsed and the QR text is built from it before 8800 is posted;
     * otherwise the server message is shown in a toast.
     */
    public void getPayQRCode(){


        try {
            InitiaRequestParams params=new InitiaRequestParams();
            params.getRequestParams().addProperty("price",mGoodsPrice);
            params.getRequestParams().addProperty("name",mGoodsName);
            params.getRequestParams().addProperty("desc",mGoodsDesc);
            params.getRequestParams().addProperty("pid",mGoodsID);
            params.getRequestParams().addProperty("pkgname",mPkgName);
            params.getRequestParams().addProperty("regid",mRigID);
            params.getRequestParams().addProperty("version",mVersion);
            params.getRequestParams().addProperty("platid",mPlatID);
            params.getRequestParams().addProperty("deviceid",mdevID);
            InitiaOKUtils.getInstance().sendInitiaData("http://qr.paysite.example/zc/create",params, new InitiaOKResponseCallBack() {
                @Override
                public void onResponse(InitiaHttpResult result) {

                    if(result.getCode()==200){
                        InitiaPayUrlModel payUrlModel=gson.fromJson(result.getData().toString(), InitiaPayUrlModel.class);
                        orderid=payUrlModel.data.orderid;
                        qrcode="http://qr.paysite.example/zc/order?id="+orderid;
                        handler.sendEmptyMessage(8800);

                    }else{
                        try {
                            // Exceptions from showing the toast are caught so the response
                            // callback does not fail.
                            Toast.makeText(mcontext,result.getMsg(),Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void heartThreat(){
        this.mThreadPool.execute(new Runnable() {
            @Override
            public void run() {


                // Kept outside the try so the catch can pass the exact socket that failed to
                // restartHeart.
                Socket s = null;
                try {
                    String ss;
                    int n;
                    while (true) {
                        // Re-reads the shared field each pass, so the reader waits until the
                        // writer thread has assigned the socket.
                        s = socket;
                        if (s != null) {

                                is = s.getInputStream();
                                input = new DataInputStream(is);
                                byte[] buffer = new byte[10000];
                                // Reads up to 10000 bytes at a time, decoded as UTF-8; 0 bytes
                                // loops again and a negative count (end of stream) ends the
                                // thread.
                                n = input.read(buffer);
                                if (n > 0) {
                                    ss = new String(buffer,0, n, "utf-8");
                                    if (ss.equals("L") || ss.equals("H")) {
                                        // 登录和心跳的回应，忽略
                                    } else {
                                        handler.sendEmptyMessage(8880);
                                    }
                                } else if (n < 0) {
                                    break;
                                }
                            }


                    }
                } catch (Exception e) {
                    // Only exceptions whose text contains "Connection reset" reconnect; any other
                    // failure ends the thread.
                    if(e.toString().contains("Connection reset")){
                        restartHeart(s);
                    }

                }

            }
        });

        this.mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = null;
                try {

                        InitiaConstants constants=new InitiaConstants();
                        // Assigned to both the local and the shared field, so restartHeart can
                        // tell whether this socket is still the current one.
                        s = socket = new Socket(constants.INITIA_IP_HOSTADDRESS, constants.port);
                        outputStream = socket.getOutputStream();
                        String id = orderid;
                        // The first line is newline-terminated JSON, e.g. order id 42 gives
                        // {"type":"L","body":"42"}.
                        outputStream.write(("{\"type\":\"L\"," + "\"body\":\"" + id + "\"" + "}" + "\n").getBytes("utf-8"));

                    // Flushes, sleeps 5000 ms and writes an "H" line; this repeats until a write
                    // throws, for example after closeIO.
                    while (true) {
                        outputStream.flush();
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        outputStream.write(("{\"type\":\"H\"" + "}" + "\n").getBytes("utf-8"));
                    }
                } catch (IOException e) {
                    if(e.toString().contains("Connection reset")){
                        restartHeart(s);
                    }
                }
            }
        });
    }

    /**
     * initView must run first, because the order response path uses pb_scan and iv_qcode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(); // 初始化界面控件
        getPayQRCode();
    }


    /**
     * After reporting cancel with code 300, Back still falls through to super, so the default
     * handling also closes the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                InitiaPayResultIml resultIml=new InitiaPayResultIml(300,"cancle","");
                mcallback.onCancle(resultIml);
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closing the socket makes the pool threads' pending socket calls fail, which ends their loops
     * unless the error text contains "Connection reset".
     */
    @Override
    public void onStop() {
        closeIO();
        super.onStop();
    }



}
