/*
 * Lets the user pick a video through the system chooser and returns its content URI as the string
 * extra "uri" and its length in whole seconds as the int extra "dur". The chooser starts in
 * onCreate. Its answer arrives in onActivityResult, which reads the length through duration and
 * then finishes the activity.
 */
package zxm.android.car.com.hyphenate.easeim.section.chat.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity;

/**
 * 选择本地视频: 返回 "uri" 和时长 "dur"(秒)
 */
public class ImageGridActivity extends BaseActivity {
    private static final int REQUEST_CODE_PICK_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches the chooser only on a fresh start, so recreating the activity does not open a
        // second chooser.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
            startActivityForResult(Intent.createChooser(intent, "选择视频"), REQUEST_CODE_PICK_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            setResult(RESULT_OK, new Intent().putExtra("uri", uri.toString()).putExtra("dur", duration(uri)));
        }
        // Runs for every outcome. On cancel or missing data no result is set, so the caller
        // receives RESULT_CANCELED.
        finish();
    }

    private int duration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Metadata gives the length in milliseconds as text, and integer division truncates
            // it, e.g. "12500" gives 12. A missing value gives 0, and a non-numeric one throws
            // NumberFormatException, which the catch below turns into 0.
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
