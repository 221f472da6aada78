/*
 * Retrofit service with one GET call that fetches the app list as an Applist.
 */
package app.card;

import app.jalradex.visitingcardcreator.model.Applist;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AppListService {
    @GET("/android_ads/example_dev/applist.json")
    Call<Applist> fetchAppList();
}
