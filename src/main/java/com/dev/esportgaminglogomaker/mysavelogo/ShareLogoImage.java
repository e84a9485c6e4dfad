package com.dev.esportgaminglogomaker.mysavelogo;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dev.esportgaminglogomaker.R;
import com.dev.esportgaminglogomaker.cropimage.BitmapScaler;

import java.io.File;

/**
 * Shows one saved logo, started with its content:// or file:// Uri string under "ImgUrl". Share
 * sends it to another app; Delete removes it and closes the screen, and MySaveLogoWork then
 * rebuilds its list.
 */
public class ShareLogoImage extends AppCompatActivity {

    private Uri logoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_logo_image);

        String imgUrl = getIntent().getStringExtra("ImgUrl");
        logoUri = imgUrl == null ? null : Uri.parse(imgUrl);
        Bitmap logo = BitmapScaler.decodeUri(this, logoUri);
        if (logo == null) {
            Toast.makeText(this, "Could not open the logo.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        ImageView imageView = findViewById(R.id.shareLogoImageView);
        imageView.setImageBitmap(logo);

        findViewById(R.id.shareLogoBtn).setOnClickListener(v -> shareLogo());
        findViewById(R.id.deleteLogoBtn).setOnClickListener(v -> deleteLogo());
    }

    /**
     * Offers the logo to any app that takes an image, with read access to its Uri.
     */
    private void shareLogo() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, logoUri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share Logo"));
    }

    /**
     * Removes the logo from the media store (content Uri) or from the folder (file Uri) and
     * closes the screen.
     */
    private void deleteLogo() {
        if (ContentResolver.SCHEME_FILE.equals(logoUri.getScheme())) {
            new File(logoUri.getPath()).delete();
        } else {
            getContentResolver().delete(logoUri, null, null);
        }
        Toast.makeText(this, "Logo deleted.", Toast.LENGTH_SHORT).show();
        finish();
    }
}
