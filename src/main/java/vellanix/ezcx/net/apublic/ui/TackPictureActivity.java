/*
 * Opens the system camera, writes the returned bitmap as a JPEG to dir/fileName and hands the path
 * back to the caller. onCreate launches the camera only on first creation. onActivityResult saves
 * the image and always finishes, setting a result only when the write succeeds.
 */
package vellanix.ezcx.net.apublic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照：调用相机，保存到 dir/fileName，返回 resultCode 100 与 filePath
 */
public class TackPictureActivity extends Activity {

    public static final int RESULT_PICTURE = 100;
    private static final int REQUEST_CAMERA = 1;

    private String dir;
    private String fileName;

    public static void actionStart(Activity activity, String dir, String fileName, int exampleResId, int requestCode) {
        Intent intent = new Intent(activity, TackPictureActivity.class);
        intent.putExtra("dir", dir);
        intent.putExtra("fileName", fileName);
        intent.putExtra("exampleResId", exampleResId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dir = getIntent().getStringExtra("dir");
        fileName = getIntent().getStringExtra("fileName");
        // Skipped when the activity is recreated from saved state, so the camera is not launched
        // twice. dir and fileName are reread from the intent on every creation.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app handles the capture intent, the screen closes without setting a result,
            // which the caller sees as RESULT_CANCELED.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No EXTRA_OUTPUT is given, so the camera returns only a small bitmap in the data extra. A
        // cancel or any other reply skips saving.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = new File(dir, fileName);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // Set only after compress finishes inside the try, so an IOException leaves the
                // result unset.
                setResult(RESULT_PICTURE, new Intent().putExtra("filePath", file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
