/*
 * Shows the image saved by the editor, decoded from the file path in the "uri" extra, with a
 * banner ad and a full-screen ad, and offers ways to go home or share the file. Three share
 * actions build ACTION_SEND intents around the same FileProvider content URI: one shows a general
 * chooser, one targets a single app and reports when that app is absent, and one targets a single
 * app through a chooser. The back button, the home text and the system back key all open
 * Activity_Home and finish this screen.
 */
package telritro.ghepanh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import telritro.ghepanh.extent.ImageScanView;
import telritro.ghepanh.utils.ShowAdsface;

/**
 * Shows the saved image and offers share actions. The "uri" extra holds a file system path, not a
 * URI; the share intents carry it as a content URI of the app's FileProvider (res/xml/file_paths).
 */
public class Activity_SaveImage extends AppCompatActivity {
    /**
     * Set once in onCreate; every share method builds a File from it.
     */
    String   uri;
    private Bitmap   mBitmap;
    ShowAdsface mShowAdsface = new ShowAdsface() ;
    private static final int BACKGROUND_COLOR = 0xff000000;
    /**
     * FileProvider.getUriForFile throws IllegalArgumentException if this authority or the file's
     * folder is not configured for the provider.
     */
    private static final String FILE_PROVIDER = "telritro.ghepanh.fileprovider";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_saveimageview);

        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.ads);

        mShowAdsface.banner(mRelativeLayout,this);

        // The full-screen ad is shown on entry and again when the back key is pressed.
        mShowAdsface.showFullBanner(this);

        uri  = getIntent().getStringExtra("uri");


        ImageScanView imageView = (ImageScanView) findViewById(R.id.imgview);

        // The image is decoded at full size straight from the path.
        Bitmap myBitmap = BitmapFactory.decodeFile(uri);
        imageView.setImageBitmap(myBitmap);

        ImageView back = (ImageView)findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent1      = new Intent(Activity_SaveImage.this, Activity_Home.class);
                Activity_SaveImage.this.startActivity(mIntent1);
                Activity_SaveImage.this.finish();
            }
        });

        TextView mTextView = (TextView)findViewById(R.id.homeTextview);

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             Intent mIntent1      = new Intent(Activity_SaveImage.this, Activity_Home.class);
                Activity_SaveImage.this.startActivity(mIntent1);
                Activity_SaveImage.this.finish();
            }
        });

        ImageView mBtbFacebook = (ImageView) findViewById(R.id.button_facebook);

        ImageView mIntagram = (ImageView) findViewById(R.id.button_insta);

        ImageView mBtnMoreApp = (ImageView) findViewById(R.id.button_more);

        mBtbFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharefacebook();

            }
        });
        mIntagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIntagram();

            }
        });

        mBtnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callShareActivity();

            }
        });


    }

    private void callShareActivity() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The image/png type matches the PNG format that the editor writes.
        sharingIntent.setType("image/png");
        // Each share intent gives its receiver read access to the file's content URI.
        Uri screenshotUri = FileProvider.getUriForFile(this, FILE_PROVIDER, new File(uri));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(sharingIntent, "Share image using"));
    }

    private void sharefacebook() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, FILE_PROVIDER, new File(uri)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setPackage limits the intent to one app. Without a chooser, startActivity throws
        // ActivityNotFoundException if that app is not installed; the user is then told so.
        shareIntent.setPackage("com.facebook.katana");
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Facebook is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareIntagram(){

        // The intent is limited to one app by package and is still shown through a chooser.
        Intent share = new Intent(Intent.ACTION_SEND);


        share.setPackage("com.instagram.android");

        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, FILE_PROVIDER, new File(uri)));
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image File"));

    }

    @Override
    public void onBackPressed() {
        // The full-screen ad is shown before going back to the home screen.
        mShowAdsface.showFullBanner(this);
        Intent mIntent1      = new Intent(this, Activity_Home.class);
        startActivity(mIntent1);
        finish();
    }
}
