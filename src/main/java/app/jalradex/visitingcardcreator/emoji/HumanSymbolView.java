/*
 * Shows the server's "Human" stickers as a horizontal thumbnail strip and hands a tapped sticker's
 * bitmap to the subclass. The constructor inflates the list layout, keeps the list and its loading
 * overlay, then starts one asynchronous request. Its callback picks the Human entry, wraps that
 * entry's items in StickerAdapter and hides the overlay. The adapter loads thumbnails with Glide
 * and, on a tap, fetches the bitmap and calls onStickerSelected, the one method a subclass must
 * supply.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.CategoryList;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.Datum;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.Sticker;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;
import app.card.CardApi;
import app.card.DisplayUtils;
import app.card.RetrofitProvider;
import retrofit2.converter.gson.GsonConverterFactory;
import java.util.List;

public abstract class HumanSymbolView extends RelativeLayout {

    Context context;
    /**
     * Static, so all instances of this class share it; each successful response overwrites it with
     * every category the server sent, not only Human.
     */
    public static List<Datum> stickerData;
    /**
     * Also static; holds the items of the last entry named Human, the same list object the adapter
     * reads.
     */
    public static List<CategoryList> categories;
    LinearLayout symbolListLayout;
    RecyclerView recyclerView;
    /**
     * Loading overlay: hidden on failure or when a Human entry is found, but left showing if none
     * matches or an exception is thrown before that point.
     */
    RelativeLayout noLoadView;

    /**
     * The views are looked up before loadStickers because its callback uses them; enqueue only
     * schedules the request, so the callback comes later.
     */
    public HumanSymbolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root means the layout's own root layout_ attributes are dropped; addView below
        // attaches it with default parameters.
        View view = inflater.inflate(R.layout.custom_symbol_list, null);
        this.context = context;

        symbolListLayout = (LinearLayout) view.findViewById(R.id.ll_symbol_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        noLoadView = (RelativeLayout) view.findViewById(R.id.noload);
        loadStickers();


        addView(view);

    }

    private void loadStickers() {

        CardApi cardApi = new Retrofit.Builder()
                .baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardApi.class);

        cardApi.getAllStickers().enqueue(new Callback<Sticker>() {
            @Override
            public void onResponse(Call<Sticker> call, Response<Sticker> response) {
                try {

                    // A null body, which Retrofit gives for an error status, throws here and lands
                    // in the catch.
                    stickerData = response.body().getData();
                    int b = stickerData.size();
                    // Only the "Human" category is listed in this view
                    for (int i = 0; i < b; i++) {
                        // No break: each entry named Human rebuilds the adapter, so for names
                        // [Human, Iconic, Human] the third entry's items end up shown. A null name
                        // throws into the catch.
                        if ((stickerData.get(i).getCategoryName()).equals("Human")) {
                            categories = stickerData.get(i).getCategoryList();
                            StickerAdapter mAdapter = new StickerAdapter(categories);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                            recyclerView.setAdapter(mAdapter);
                            noLoadView.setVisibility(GONE);
                        }

                    }


                } catch (Exception e) {
                    // Only a toast and a stack trace; the overlay is not hidden here.
                    Toast.makeText(getContext(), "something went wrong,TRY AGAIN", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Sticker> call, Throwable t) {
                // A network or conversion failure hides the overlay with no toast and no adapter
                // set.
                noLoadView.setVisibility(GONE);

            }
        });

    }


    /**
     * Gets what DisplayUtils.downloadBitmap returns for the tapped sticker's URL, called from the
     * click listener on the UI thread.
     */
    public abstract void onStickerSelected(Bitmap bitmap);

    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        protected List<CategoryList> categories;

        public StickerAdapter(List<CategoryList> categories) {
            this.categories = categories;
        }


        @Override
        public void onBindViewHolder(final StickerViewHolder holder, int position) {
            // The Glide request follows the lifecycle of the screen holding this view and keeps
            // the decoded thumbnail on disk, so rebinding the same URL after scrolling can skip
            // the download.
            final CategoryList category = categories.get(position);
            ((RequestBuilder) Glide.with(HumanSymbolView.this).load(category.getStickerUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(holder.imageView);

            // The listener is reset on each bind so a recycled holder refers to its current item;
            // the full bitmap is fetched from the same URL and passed on unchecked.
            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = DisplayUtils.downloadBitmap(category.getStickerUrl());
                    onStickerSelected(bitmap);
                }
            });
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_symbol_list, parent, false);

            return new StickerViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.iv_card);
            }
        }
    }
}
