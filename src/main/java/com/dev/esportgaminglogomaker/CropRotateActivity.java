package com.dev.esportgaminglogomaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dev.esportgaminglogomaker.cropimage.BitmapScaler;
import com.dev.esportgaminglogomaker.cropimage.CWRotater;
import com.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;

/**
 * Crop screen for an image picked from the gallery (the launch intent's data is its Uri). Rotate
 * turns it 90 degrees clockwise; Done returns the cropped part as PNG bytes under "BytesImage";
 * Cancel and Back return no data.
 */
public class CropRotateActivity extends AppCompatActivity {

    private CropImageView cropImageView;
    // The picked image as rotated so far; the crop frame is drawn over it.
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_rotate_activity);

        bitmap = BitmapScaler.decodeUri(this, getIntent().getData());
        if (bitmap == null) {
            Toast.makeText(this, "Could not open the image.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(bitmap);

        findViewById(R.id.cropRotateBtn).setOnClickListener(v -> {
            bitmap = new CWRotater().rotate(bitmap);
            cropImageView.setImageBitmap(bitmap);
        });
        findViewById(R.id.cropDoneBtn).setOnClickListener(v -> returnCroppedImage());
        findViewById(R.id.cropCancelBtn).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    /**
     * Hands the part inside the crop frame back to the caller as PNG bytes and closes the screen.
     */
    private void returnCroppedImage() {
        Bitmap cropped = cropImageView.getCroppedImage();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        setResult(RESULT_OK, new Intent().putExtra("BytesImage", out.toByteArray()));
        finish();
    }
}
