/*
 * Shows the apps of the "Topfree" store category in a scrolling list. onCreateView inflates the
 * layout, finds the progress bar and list, and starts an asynchronous fetch of the whole app list.
 * The callback scans the returned categories, hides the progress bar and gives the matching
 * category's items to AppAdapter. AppAdapter binds each item's icon, name and description, and
 * opens the app's link when the icon is tapped.
 */
package app.jalradex.visitingcardcreator.stores;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.AppListService;
import app.card.RetrofitProvider;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.model.Applist;
import app.jalradex.visitingcardcreator.model.CategoryList1;
import app.jalradex.visitingcardcreator.model.Datum;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TopFreeFragment extends Fragment {

    ProgressBar progressBar;
    RecyclerView recyclerView;
    AppAdapter adapter;

    public TopFreeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store_ads, container,
                false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.pbHeaderProgress);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The list starts with a linear manager so that it has a layout while the request is in
        // flight; a successful response swaps in the grid below.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        AppListService movieApiService = RetrofitProvider.getClient().create(AppListService.class);

        Call<Applist> call = movieApiService.fetchAppList();
        call.enqueue(new Callback<Applist>() {
            @Override
            public void onResponse(Call<Applist> call, Response<Applist> response) {
                if (response.body() == null) return; // a 404 or an unreadable body: as a failure, the progress bar stays
                progressBar.setVisibility(View.GONE);
                List<Datum> categories = response.body().getData();
                int categoriesLength = categories.size();

                // The scan goes over every category, so if two are named "Topfree" the second
                // one's adapter replaces the first. With no match, the list stays empty with the
                // progress bar gone.
                for (int i = 0; i < categoriesLength; i++) {
                    Datum category = categories.get(i);
                    String categoryName = category.getCategoryName();
                    if (categoryName.equals("Topfree")) {
                        ArrayList<CategoryList1> categoryList = category.getCategoryList1();

                        // A grid of one span in the vertical direction draws as a single column of
                        // rows.
                        GridLayoutManager lLayout = new GridLayoutManager(recyclerView.getContext(), 1, RecyclerView.VERTICAL, false);

                        adapter = new AppAdapter(categoryList);

                        recyclerView.setLayoutManager(lLayout);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Applist> call, Throwable t) {
                // A network or parsing failure shows the progress bar; nothing retries the
                // request, so it stays until the view is created again.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        return rootView;
    }

    //Adapters
    public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
        /**
         * The items of the matched category, taken as the response built them; getItemCount and
         * onBindViewHolder both read this same list.
         */
        protected List<CategoryList1> items;

        public AppAdapter(List<CategoryList1> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, final int position) {
            final CategoryList1 item = items.get(position);
            // Glide first shows a tenth-size thumbnail while the full icon loads, and keeps both
            // the original and the resized image in its disk cache.
            Glide.with(TopFreeFragment.this.requireActivity()).load(item.getIconURL()).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).into(holder.icon);


            holder.name.setText(item.getAppName());
            holder.description.setText(item.getAppDecription());


            // Only the icon reacts to taps. The listener is rebound each time, so a recycled row
            // always opens the link of its current item.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse(item.getAppURL());
                    TopFreeFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item, parent, false);
            return new AppViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView name;
            public TextView description;


            /**
             * The child views are found once, when the row is created; binding then reuses these
             * references for every item the row shows.
             */
            public AppViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.appIcon);
                name = (TextView) itemView.findViewById(R.id.appName);
                description = (TextView) itemView.findViewById(R.id.appDesc);

            }
        }
    }
}
