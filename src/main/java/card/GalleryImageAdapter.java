/*
 * An adapter that decodes each CardItem's path, read through getFontName, into an ImageView
 * thumbnail, reusing the recycled view when one is given.
 */
package card;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardItem;

import java.util.Vector;

/** The images of one album as thumbnails; a CardItem's font name is the image's file path. */
public class GalleryImageAdapter extends BaseAdapter {

    private final Activity activity;
    private final Vector<CardItem> images;

    public GalleryImageAdapter(Activity activity, Vector<CardItem> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated item layout must itself be an ImageView, or this cast throws
        // ClassCastException.
        ImageView view = (ImageView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_gallery_image, parent, false));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding at one eighth of each side, so a 4000x3000 photo becomes 500x375, cuts each
        // thumbnail's memory about 64 times; decoding still runs on the calling thread for every
        // bind.
        options.inSampleSize = 8;
        // decodeFile returns null for a path it cannot read, which leaves the view with no image.
        view.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getFontName(), options));
        return view;
    }
}
