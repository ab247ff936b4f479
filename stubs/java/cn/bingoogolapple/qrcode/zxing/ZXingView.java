/*
 * Stand-in for the QR code scanner view of BGAQRCode (cn.bingoogolapple.qrcode), which no
 * registry serves. There is no camera here: while spotting, the view reads the text that a test
 * has put before it (showCode), and else nothing. Only the members the app calls.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZXingView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);
    }

    private static String code;
    private Delegate delegate;
    private boolean spotting;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** For tests only: the text of the code that the camera sees, read once. */
    public static void showCode(String text) {
        code = text;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the camera and reads the first code it sees, on the main thread. */
    public void startSpot() {
        spotting = true;
        // Checks once only: a code shown after this runs waits for the next startSpot. The real
        // view keeps reading camera frames until one decodes.
        post(new Runnable() {
            @Override
            public void run() {
                if (spotting && code != null && delegate != null) {
                    String text = code;
                    code = null;
                    spotting = false;
                    delegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }

    public void stopCamera() {
        spotting = false;
    }
}
