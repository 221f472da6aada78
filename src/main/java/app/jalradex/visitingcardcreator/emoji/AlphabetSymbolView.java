/*
 * Shows a horizontal strip of stickers from the catalogue's "Alphabet" category and reports the
 * one the user taps. The constructor inflates custom_symbol_list, starts an asynchronous Retrofit
 * request and then attaches the view. When the response arrives, the matching category's items go
 * to SymbolAdapter, which loads each thumbnail with Glide. A tap downloads that item's bitmap and
 * hands it to onSymbolPicked, which a concrete subclass supplies. The two static lists are shared
 * by every instance and replaced by each response.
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

public abstract class AlphabetSymbolView extends RelativeLayout {
    Context context;
    LinearLayout symbolListLayout;
    RecyclerView recyclerView;
    /**
     * Static, so all instances share it and the latest response to arrive replaces it; it holds
     * every category, not only Alphabet.
     */
    public static List<Datum> stickerData;
    public static List<CategoryList> categoryList;
    /**
     * Loading placeholder: it is hidden when the list is installed or the request fails, but it
     * stays visible if no entry is named Alphabet.
     */
    RelativeLayout noLoadLayout;

    public AlphabetSymbolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_symbol_list, null);
        this.context = context;

        symbolListLayout = v.findViewById(R.id.ll_symbol_list);
        recyclerView = v.findViewById(R.id.recyclerView);
        noLoadLayout = v.findViewById(R.id.noload);


        // enqueue returns at once, so the strip is filled later, after addView has attached the
        // still-empty layout.
        loadStickers();

        addView(v);
    }

    // Fetches the sticker catalogue and lists the "Alphabet" category
    private void loadStickers() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/")).addConverterFactory(GsonConverterFactory.create()).build();
        CardApi patientapi = retrofit.create(CardApi.class);
        Call<Sticker> call = patientapi.getAllStickers();
        call.enqueue(new Callback<Sticker>() {
            @Override
            public void onResponse(Call<Sticker> call, Response<Sticker> response) {
                try {
                    // body() is null for a non-2xx response, so that case throws here and ends in
                    // the catch with the placeholder still visible.
                    stickerData = response.body().getData();
                    int size = stickerData.size();
                    // The loop never breaks: if two entries are named Alphabet, the later one's
                    // list replaces the earlier one as adapter and as categoryList. The match is
                    // exact and case-sensitive.
                    for (int i = 0; i < size; i++) {
                        if (stickerData.get(i).getCategoryName().equals("Alphabet")) {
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
                // A network or conversion failure just hides the placeholder and leaves the strip
                // empty, with no message.
                noLoadLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * Receives whatever DisplayUtils.downloadBitmap returned for the tapped sticker.
     */
    public abstract void onSymbolPicked(Bitmap selectedBitmap);

    /**
     * Inner class, so rows can call the enclosing view's onSymbolPicked and bind Glide to it. It
     * keeps the given list itself and is never notified, so it shows that list as it was set.
     */
    public class SymbolAdapter extends RecyclerView.Adapter<AlphabetSymbolView.SymbolAdapter.SymbolViewHolder> {

        protected List<CategoryList> categories;

        public SymbolAdapter(List<CategoryList> categories) {
            this.categories = categories;
        }

        @Override
        public void onBindViewHolder(SymbolViewHolder holder, int position) {
            final CategoryList category_obj = categories.get(position);
            Glide.with(AlphabetSymbolView.this).load(category_obj.getStickerUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.imageView);
            // Re-set on every bind because holders are recycled; the final category_obj ties each
            // listener to the item now in that row.
            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passed on unchecked, so the subclass gets exactly what downloadBitmap
                    // returns for this URL.
                    Bitmap bitmap = DisplayUtils.downloadBitmap(category_obj.getStickerUrl());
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
