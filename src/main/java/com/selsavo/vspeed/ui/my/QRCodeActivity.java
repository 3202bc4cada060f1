package com.selsavo.vspeed.ui.my;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selsavo.vspeed.R;

/**
 * The check-in scanner started by QRCodeFragment: zxing's capture screen with the app's scanner
 * layout (view_qr_code); the scanned text goes back as the activity result.
 */
public class QRCodeActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_qr_code);
        return findViewById(R.id.zxing_barcode_scanner);
    }
}
