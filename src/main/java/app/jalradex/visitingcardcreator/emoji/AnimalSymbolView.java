/*
 * Lists the stickers of the catalogue's "Animal" category in a horizontal RecyclerView and
 * forwards the tapped one to a subclass. Construction inflates custom_symbol_list, queues a
 * Retrofit call for the whole catalogue, then adds the inflated view, so the list appears only
 * once the asynchronous response is handled. SymbolAdapter binds each item's image URL through
 * Glide and, on a tap, downloads the bitmap and calls onSymbolPicked. stickerData and categoryList
 * are static and thus shared across instances.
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

import com.bumptech.glide.Glide;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.CategoryList;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.Datum;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.Sticker;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Call;
import retrofit2.Callback;
import app.card.CardApi;
import app.card.DisplayUtils;
import app.card.RetrofitProvider;
import java.util.List;

public abstract class AnimalSymbolView extends RelativeLayout {
    Context context;
    LinearLayout symbolListLayout;
    RecyclerView recyclerView;
    /**
     * Every instance writes here, so it reflects whichever response came back last; it holds all
     * categories, of which only Animal is shown.
     */
    public static List<Datum> stickerData;
    public static List<CategoryList> categoryList;
    /**
     * Visible until a list is set or the call fails; a response without an Animal entry leaves it
     * up.
     */
    RelativeLayout noLoadLayout;

    public AnimalSymbolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_symbol_list, null);
        this.context = context;

        symbolListLayout = v.findViewById(R.id.ll_symbol_list);
        recyclerView = v.findViewById(R.id.recyclerView);
        noLoadLayout = v.findViewById(R.id.noload);


        // Asynchronous: the callbacks run after the constructor returns, once the inflated view
        // has been added.
        loadStickers();

        addView(v);
    }

    // Fetches the sticker catalogue and lists the "Animal" category
    private void loadStickers() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/")).addConverterFactory(GsonConverterFactory.create()).build();
        CardApi patientapi = retrofit.create(CardApi.class);
        Call<Sticker> call = patientapi.getAllStickers();
        call.enqueue(new Callback<Sticker>() {
            @Override
            public void onResponse(Call<Sticker> call, Response<Sticker> response) {
                try {
                    // A failed HTTP status gives a null body, which throws here; so does a null
                    // name in the equals below. Both reach the catch, which shows a toast but
                    // keeps the placeholder.
                    stickerData = response.body().getData();
                    int size = stickerData.size();
                    // Scans every entry without stopping, so with two entries named Animal the
                    // last one's list ends up shown. Matching is exact and case-sensitive.
                    for (int i = 0; i < size; i++) {
                        if (stickerData.get(i).getCategoryName().equals("Animal")) {
                            categoryList = stickerData.get(i).getCategoryList();
                            SymbolAdapter mAdapter = new SymbolAdapter(categoryList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                            recyclerView.setAdapter(mAdapter);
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
                // Only hides the placeholder; the user sees an empty strip and no error.
                noLoadLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * Gets the result of DisplayUtils.downloadBitmap for the tapped sticker.
     */
    public abstract void onSymbolPicked(Bitmap selectedBitmap);

    /**
     * Non-static inner class, needed for onSymbolPicked and for Glide.with(AnimalSymbolView.this).
     * It holds the list it was built with, and no notify call is made, so later changes are not
     * shown.
     */
    public class SymbolAdapter extends RecyclerView.Adapter<SymbolAdapter.SymbolViewHolder> {

        protected List<CategoryList> categories;

        public SymbolAdapter(List<CategoryList> categories) {
            this.categories = categories;
        }

        @Override
        public void onBindViewHolder(SymbolViewHolder holder, int position) {
            final CategoryList category_obj = categories.get(position);
            // Glide.with on a view cancels the load when the view detaches; RESOURCE stores only
            // the decoded result in the disk cache.
            Glide.with(AnimalSymbolView.this).load(category_obj.getStickerUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.imageView);
            // Replaced on each bind, since a recycled holder must act on the item now in its row;
            // the final local captures that item.
            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = DisplayUtils.downloadBitmap(category_obj.getStickerUrl());
                    // Nothing checks the bitmap before the subclass receives it.
                    onSymbolPicked(bitmap);
                }
            });

        }

        @Override
        public SymbolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_symbol_list, parent, false);
            return new SymbolViewHolder(itemView);
        }


        @Override
        public int getItemCount() {
            return categories.size();
        }

        public class SymbolViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;

            public SymbolViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_card);

            }
        }
    }
}
