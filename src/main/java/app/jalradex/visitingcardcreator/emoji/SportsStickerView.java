/*
 * Shows a horizontal strip of sticker thumbnails for the "Sports" group. The constructor inflates
 * custom_symbol_list, keeps its recycler and loading panel, and starts loadStickers. That method's
 * asynchronous Retrofit callback collects every sticker group, chooses those whose category name
 * equals "Sports", and installs a StickerAdapter over that group's entries. The adapter loads each
 * image with Glide. On a tap it passes a Bitmap for the entry's URL to onBitmapSelected, defined
 * by a concrete subclass.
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

import app.card.CardApi;
import app.card.DisplayUtils;
import app.card.RetrofitProvider;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Call;
import retrofit2.Callback;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Abstract so that the host defines onBitmapSelected, which is the sole outlet for a tapped
 * sticker.
 */
public abstract class SportsStickerView extends RelativeLayout {

    /**
     * Static, shared by all instances of this class; each successful response overwrites it with
     * the matching group's entries.
     */
    public static List<CategoryList> categories;
    /**
     * Static as well; it stores every group from the latest response, not only "Sports".
     */
    public static List<Datum> stickerData;

    public abstract void onBitmapSelected(Bitmap emoji);

    RecyclerView stickerRecycler;
    LinearLayout listLayout;
    Context context;
    /**
     * Loading panel, hidden after a matching group is displayed or after the request fails
     * outright.
     */
    RelativeLayout noLoadLayout;

    public SportsStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added by addView below; the fields are pulled from this
        // tree before it is attached.
        View view = inflater.inflate(R.layout.custom_symbol_list, null);
        this.context=context;
        listLayout=view.findViewById(R.id.ll_symbol_list);
        stickerRecycler=view.findViewById(R.id.recyclerView);
        noLoadLayout=view.findViewById(R.id.noload);
        // Enqueuing returns at once, so the callback comes later, after addView, with the fields
        // already in place.
        loadStickers();
       addView(view);
    }

    private void loadStickers() {
        // Builds a fresh Retrofit client on each call, with Gson decoding the JSON body into a
        // Sticker; the base URL comes from RetrofitProvider.serverUrl applied to the given
        // address.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitProvider.serverUrl("https://cardmaker.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        CardApi cardApi = retrofit.create(CardApi.class);
        Call<Sticker> call = cardApi.getAllStickers();
        call.enqueue(new Callback<Sticker>() {
            @Override
            public void onResponse(Call<Sticker> call, Response<Sticker> response) {
                try {
                    // A null from response.body() or getData(), or a null category name, throws into
                    // the catch: a toast shows and noLoadLayout stays visible.
                    stickerData = response.body().getData();
                    int size = stickerData.size();
                    // There is no early exit: with several groups named "Sports", each rebuilds
                    // the adapter and the last survives. With none, the panel stays up and no
                    // toast is shown.
                    for (int i = 0; i < size; i++) {
                        // Case-sensitive, so a group named "sports" is ignored.
                        if (stickerData.get(i).getCategoryName().equals("Sports")) {

                            categories = stickerData.get(i).getCategoryList();

                            StickerAdapter stickerAdapter = new StickerAdapter(categories);
                            // Horizontal and not reversed, with entry 0 at the start edge.
                            stickerRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                            stickerRecycler.setAdapter(stickerAdapter);
                            noLoadLayout.setVisibility(GONE);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "something went wrong,TRY AGAIN", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Sticker> call, Throwable t) {
                // A transport or conversion failure just hides the panel; there is no toast and
                // the recycler stays empty.
                noLoadLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * An inner class, giving the adapter access to the enclosing view for Glide and
     * onBitmapSelected.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        /**
         * Shadows the outer static field; the adapter keeps the list it was constructed with, and
         * later reassignment of the outer field does not reach it.
         */
        protected List<CategoryList> categories;

        public StickerAdapter(List<CategoryList> categories) {
            this.categories=categories;

        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            // Final so the listener can capture it; every bind installs a fresh listener, so a
            // recycled holder reports the entry it now displays.
            final CategoryList category = categories.get(position);
            // Uses this view's lifecycle; RESOURCE caches the decoded, transformed image on disk
            // instead of the raw bytes.
            Glide
                    .with(SportsStickerView.this).load(category.getStickerUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.stickerImage);
            holder.stickerImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards the Bitmap DisplayUtils.downloadBitmap returns for the URL,
                    // obtained on the click, not the image Glide already shows.
                    onBitmapSelected(DisplayUtils.downloadBitmap(category.getStickerUrl()));
                }
            });
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot false keeps the item's XML layout params; RecyclerView attaches the
            // view itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_symbol_list, parent, false);

            return new StickerViewHolder(itemView);
        }

        @Override
        public int getItemCount() {

            // Uses the size of the constructor's list; an empty group yields an empty strip.
            return categories.size();
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView stickerImage;

            public StickerViewHolder(View itemView) {
                super(itemView);
                // iv_card gets both the Glide image and the click listener on every bind.
                stickerImage = (ImageView) itemView.findViewById(R.id.iv_card);
            }
        }
    }
}
