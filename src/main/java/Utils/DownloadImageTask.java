/*
 * Fetches an image from a URL on a background thread and shows it in the ImageView given at
 * construction: doInBackground opens and decodes only the first URL passed, and onPostExecute
 * hands the resulting bitmap to that view on the UI thread.
 */
package Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    ImageView bmImage;

    public DownloadImageTask(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        String urldisplay = urls[0];
        Bitmap bitmap = null;
        try {
            Log.e("EDDY", "Loading Image");
            InputStream in = new URL(urldisplay).openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            Log.e("EDDY", "Loaded Image");
        } catch (Exception e) {
            Log.e("EDDY", e.getMessage());
            e.printStackTrace();
        }
        // On any exception bitmap is still null here, so onPostExecute sets a null bitmap and the
        // view shows no image.
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        bmImage.setImageBitmap(result);
    }
}
