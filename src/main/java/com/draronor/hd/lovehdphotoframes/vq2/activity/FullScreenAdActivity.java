package com.draronor.hd.lovehdphotoframes.vq2.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.draronor.hd.lovehdphotoframes.catalog.AppCache;
import com.draronor.hd.lovehdphotoframes.vq2.R;

/**
 * Shows the cached full-screen ad. Closing it finishes the screen, so the caller's
 * onActivityResult resumes the step the ad interrupted; the "resultCode" extra is handed back as
 * the result.
 */
public class FullScreenAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);
        ImageView adImageView = (ImageView) findViewById(R.id.fullScreenAdImage);
        adImageView.setImageBitmap(AppCache.fullScreenAd);
        findViewById(R.id.closeAdButton).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        setResult(getIntent().getIntExtra("resultCode", RESULT_OK));
        finish();
    }
}
