package app.card;

import app.jalradex.visitingcardcreator.model.Applist;

public interface AppListService {
    @Endpoint("/android_ads/example_dev/applist.json")
    Call<Applist> fetchAppList();
}
