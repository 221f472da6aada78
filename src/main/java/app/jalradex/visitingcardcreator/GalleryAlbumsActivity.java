/*
 * Lets the user pick a device image by album, then opens CropActivity on it. onCreate loads the
 * albums from CardUtils.getAlbums into a list. Tapping an album shows its images in a grid inside
 * galleryImageLayout and swaps the back icon for a close icon. Tapping an image posts its path as
 * a sticky String, starts CropActivity and closes this screen. Back and the close icon return from
 * the grid to the album list; Back from the list, or the back icon, closes the screen.
 */
package app.jalradex.visitingcardcreator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.classes.Album;
import app.jalradex.visitingcardcreator.classes.GalleryImage;

import common.AlbumListAdapter;
import common.CardUtils;
import common.EventBus;
import common.ImageGridAdapter;

import java.util.List;
import java.util.Vector;

public class GalleryAlbumsActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    RelativeLayout galleryImageLayout;
    GridView imageGrid;
    TextView headerTitle;
    Vector<Album> albums;
    ImageView backButton;
    Context context;
    ImageView closeButton;
    ListView albumList;
    /**
     * Position of the album whose images the grid shows; image clicks index into this album.
     */
    int selectedAlbum;

    public GalleryAlbumsActivity() {
        this.selectedAlbum = 0;
    }

    @Override
    public void onBackPressed() {
        // While the grid is showing (0 is View.VISIBLE), Back returns to the album list instead of
        // closing: back icon shown, close icon GONE, title reset and grid layer GONE.
        if(this.galleryImageLayout.getVisibility() == 0) {
            this.backButton.setVisibility(0);
            this.closeButton.setVisibility(8);
            this.headerTitle.setText("Album");
            this.galleryImageLayout.setVisibility(8);
            return;
        }

        this.finish();
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back) {
            this.finish();
        }
        else if(v.getId() == R.id.iv_close) {
            // Same reset as Back from the grid, but this icon never closes the screen.
            this.backButton.setVisibility(0);
            this.closeButton.setVisibility(8);
            this.headerTitle.setText("Album");
            this.galleryImageLayout.setVisibility(8);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(1024, 1024);
        this.setContentView(R.layout.activity_gallery_albums);

        this.context = this;
        this.albums = new Vector<>();
        this.albumList = (ListView)this.findViewById(R.id.lv_albums);
        this.imageGrid = (GridView)this.findViewById(R.id.gv_gallery_image);
        this.galleryImageLayout = (RelativeLayout)this.findViewById(R.id.rl_gallery_image);
        this.backButton = (ImageView)this.findViewById(R.id.iv_back);
        this.closeButton = (ImageView)this.findViewById(R.id.iv_close);
        this.headerTitle = (TextView)this.findViewById(R.id.tv_header_title);
        this.headerTitle.setText("Album");
        this.albumList.setOnItemClickListener(new AlbumClickListener());  // set album click listener instance
        this.imageGrid.setOnItemClickListener(new GalleryImageClickListener());  // set image grid click listener instance

        List<Album> albumList = CardUtils.getAlbums(this);  // gets albums list
        albums.addAll(albumList);  // adds albums list to album vector

        // sets created vector to AlbumListAdapter
        AlbumListAdapter adapter = new AlbumListAdapter(this, this.albums);
        this.albumList.setAdapter(adapter);

        // registers click listeners on the backButton and closeButton
        this.backButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    class GalleryImageClickListener implements AdapterView.OnItemClickListener {

        GalleryImageClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EventBus bus = EventBus.getDefault();
            // The grid position indexes the selected album's image list, which is the same list
            // given to the grid adapter in AlbumClickListener.
            GalleryImage img = (GalleryImage)GalleryAlbumsActivity.this.albums.get(GalleryAlbumsActivity.this.selectedAlbum).getImages().get(position);

            // posts the selected image path for CropActivity
            bus.postSticky(img.getPath());

            GalleryAlbumsActivity.this.startActivity(new Intent(GalleryAlbumsActivity.this.context, CropActivity.class));
            // Finishing here means that leaving CropActivity does not return to this screen.
            GalleryAlbumsActivity.this.finish();
        }
    }

    class AlbumClickListener implements AdapterView.OnItemClickListener {

        AlbumClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GalleryAlbumsActivity.this.backButton.setVisibility(8);
            GalleryAlbumsActivity.this.closeButton.setVisibility(0);
            GalleryAlbumsActivity.this.headerTitle.setText(GalleryAlbumsActivity.this.albums.get(position).getName());
            // selectedAlbum is set before the grid adapter changes, so image clicks read the same
            // album the grid shows.
            GalleryAlbumsActivity.this.selectedAlbum = position;
            GalleryAlbumsActivity.this.galleryImageLayout.setVisibility(0);

            // shows the selected album's images in the ImageGridAdapter
            GalleryAlbumsActivity.this.imageGrid.setAdapter(new ImageGridAdapter(GalleryAlbumsActivity.this, GalleryAlbumsActivity.this.albums.get(position).getImages()));
        }
    }
}
