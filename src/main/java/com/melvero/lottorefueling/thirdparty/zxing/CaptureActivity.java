/*
 * Shows the camera preview on a SurfaceView and asks for one preview frame at a time. Each frame
 * is decoded as a QR code, and a code that is found becomes a station detail request. Its answer
 * opens the order payment screen and closes this one. The camera is opened in onResume and
 * released in onPause, and surfaceCreated attaches it to the surface and starts the preview. A
 * failed decode or a request error asks for the next frame, so scanning goes on until a station is
 * found or the user leaves.
 */
package com.melvero.lottorefueling.thirdparty.zxing;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.RootActivity;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.mainui.MainUiManager;
import com.melvero.lottorefueling.mainui.protocol.OilDetailR;
import com.melvero.lottorefueling.mainui.protocol.OilDetailRequest;
import com.melvero.lottorefueling.mainui.protocol.OilDetailRequestBean;
import com.melvero.lottorefueling.orderpay.OilOrderManager;
import com.valvitec.wzframe.request.RequestListener;

import java.io.IOException;

/**
 * 扫码支付：解码相机预览帧中的加油站二维码（内容为加油站id），查询该站详情后进入支付页
 */
public class CaptureActivity extends RootActivity implements SurfaceHolder.Callback,
    Camera.PreviewCallback, RequestListener, View.OnClickListener {

    private static final int REQ_DETAIL = 1;
    /**
     * One reader is reused for every frame and reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_capture);
        holder = ((SurfaceView) findViewById(R.id.pay_capture_preview)).getHolder();
        holder.addCallback(this);
        findViewById(R.id.pay_capture_back).setOnClickListener(this);
        findViewById(R.id.pay_capture_help).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Throws RuntimeException when the camera is busy or missing. camera then stays null,
            // no preview starts and no frame is delivered.
            camera = Camera.open();
            // Rotates only the displayed preview to portrait; the frame bytes keep the sensor's
            // orientation.
            camera.setDisplayOrientation(90);
            // One-shot: the callback fires for a single frame and has to be set again for the next
            // one.
            camera.setOneShotPreviewCallback(this);
        } catch (RuntimeException e) {
            camera = null;
            ToastUtil.show(this, getString(R.string.pay_camera_fail), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so no frame arrives for a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            ToastUtil.show(this, getString(R.string.pay_camera_fail), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /** A frame without a code asks for the next one; a code asks the server for that station. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // Uses the whole frame as the crop (left 0, top 0, full width and height) without
        // mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
            size.height, 0, 0, size.width, size.height, false);
        try {
            // Throws a ReaderException when the frame holds no readable code.
            String stationId = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            OilDetailRequestBean request = new OilDetailRequestBean();
            request.userid = stationId;
            request.id = OilOrderManager.getInstance().getUserId();
            // No new callback is set here, so scanning pauses while the request runs; onFinish or
            // onRequestErr decides what happens next.
            new OilDetailRequest(RequestQueueManager.getInstance().getRequestQueue(), this, request,
                "detail", REQ_DETAIL).run();
        } catch (ReaderException e) {
            cam.setOneShotPreviewCallback(this);
        } finally {
            // Clears the reader's state before the next frame, whether or not decoding worked.
            reader.reset();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_capture_back:
                finish();
                break;
            case R.id.pay_capture_help:
                MainUiManager.getInstance().openUserWebview(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartRequest(String operate, int taskId) {
    }

    @Override
    public void onFinish(String operate, int taskId, Object object) {
        // The result is cast to OilDetailR, and its content goes to the payment screen.
        OilOrderManager.getInstance().startOrderPay(this, ((OilDetailR) object).getContent());
        finish();
    }

    /** The server's message is shown and scanning goes on. */
    @Override
    public boolean onRequestErr(String operate, int taskId, int errAction, String message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
        // Re-arms the one-shot callback so the next frame is scanned; without a camera, scanning
        // does not resume.
        if (camera != null) camera.setOneShotPreviewCallback(this);
        return false;
    }

    @Override
    public void onCancelRequest() {
    }
}
