/*
 * Lists the stickers of the "Phone" category as a horizontal row of icons and reports a tapped one
 * as a bitmap. Construction inflates custom_symbol_list, starts a Retrofit request for all
 * stickers, then attaches the layout. The reply's matching category becomes the data for
 * PhoneSymbolAdapter, which loads icons with Glide and, on a tap, passes the bitmap from
 * DisplayUtils.downloadBitmap to the abstract onSymbolSelected. noLoadView stays over the row
 * until the category is shown or the request fails.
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

import app.card.CardApi;
import app.card.DisplayUtils;
import app.card.RetrofitProvider;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Call;
import retrofit2.Callback;
import java.util.List;

public abstract class PhoneSymbolListView extends RelativeLayout {

    LinearLayout symbolListLayout;
    /**
     * Both lists are static, shared by every PhoneSymbolListView and replaced by each successful
     * reply.
     */
    public static List<Datum> datumList;
    public static List<CategoryList> categories;
    Context context;
    RecyclerView symbolRecycler;
    RelativeLayout noLoadView;

    public PhoneSymbolListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.custom_symbol_list, null);
        this.context=context;
        symbolListLayout=view.findViewById(R.id.ll_symbol_list);

        symbolRecycler = view.findViewById(R.id.recyclerView); // here recyclerview will display
        noLoadView=view.findViewById(R.id.noload);
        loadSymbols();   // here symbol will display

        addView(view);
    }

    public abstract void onSymbolSelected(Bitmap bitmap);
    private void loadSymbols() {        // loads the symbols from the url below
        String baseUrl = "https://stickers.example/android_stuff/business_card_maker/";
        CardApi service = new Retrofit.Builder()
                .baseUrl(RetrofitProvider.serverUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardApi.class);
        // The call runs in the background, and Retrofit on Android delivers both callbacks on the
        // main thread, so the views can be changed inside them.
        Call<Sticker> call = service.getAllStickers();
        call.enqueue(new Callback<Sticker>() {
            @Override
            public void onResponse(Call<Sticker> call, Response<Sticker> response) {
                // A null body on an error reply or a null category name throws inside this block.
                // The catch shows a toast and logs the trace, and the placeholder stays visible.
                try {
                    datumList=response.body().getData();
                    int size=datumList.size();
                    for(int i=0;i<size;i++){
                        // Only the exact, case-sensitive name "Phone" matches. Without a break,
                        // the last matching category is the one shown, and no match leaves the row
                        // without an adapter.
                        if(datumList.get(i).getCategoryName().equals("Phone")){
                            categories=datumList.get(i).getCategoryList();
                            PhoneSymbolAdapter adapter= new PhoneSymbolAdapter(categories);
                            symbolRecycler.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
                            symbolRecycler.setAdapter(adapter);
                            noLoadView.setVisibility(GONE);
                        }
                    }
                }
                catch (Exception e){
                    Toast.makeText(getContext(), "something went wrong,TRY AGAIN", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<Sticker> call, Throwable t) {
                // On a network or parsing failure the placeholder is hidden, and no adapter is
                // set.
                noLoadView.setVisibility(GONE);
            }
        });
    }

    public class PhoneSymbolAdapter extends RecyclerView.Adapter<PhoneSymbolAdapter.PhoneSymbolViewHolder> {
        /**
         * Holds the category's list by reference, so the count reported by getItemCount follows
         * that list.
         */
        protected List<CategoryList> items;
        public PhoneSymbolAdapter(List<CategoryList> items) {
            this.items = items;
        }

        @Override
        public PhoneSymbolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_symbol_list, parent, false);
            return new PhoneSymbolViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhoneSymbolViewHolder holder, int position) {
            final CategoryList category = items.get(position);
            // Glide binds the load to this view's lifetime and caches the decoded image on disk
            // (RESOURCE), so scrolling back reuses it.
            Glide.with(PhoneSymbolListView.this).load(category.getStickerUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.iconView);
            holder.iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is replaced on each bind, so a recycled holder always sends the
                    // sticker of its current position to onSymbolSelected.
                    Bitmap image=DisplayUtils.downloadBitmap(category.getStickerUrl());
                    onSymbolSelected(image);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class PhoneSymbolViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public PhoneSymbolViewHolder(View v) {
                super(v);

                    iconView = v.findViewById(R.id.iv_card);

            }
        }
    }

}
