/*
 * A ListView adapter over a Vector of CardCategory albums that shows each album as its title
 * followed by its item count in brackets, reusing a recycled row when the list passes one in.
 */
package card;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardCategory;

import java.util.Vector;

/** The device's image albums: name and image count. */
public class AlbumListAdapter extends BaseAdapter {

    private final Activity activity;
    private final Vector<CardCategory> albums;

    public AlbumListAdapter(Activity activity, Vector<CardCategory> albums) {
        this.activity = activity;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay meaningful only while the Vector keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_album, parent, false);
        CardCategory album = albums.get(position);
        ((TextView) row.findViewById(R.id.tv_album_name)).setText(album.getTitle() + " (" + album.getItems().size() + ")");
        return row;
    }
}
