/*
 * Declares Retrofit GET requests for cards, stickers, TempCard data, a version record and a list
 * of initADS entries. Each method returns an unexecuted Call. Its path resolves against the base
 * URL of the Retrofit instance that creates it, and its body is converted to the declared type.
 */
package app.card;

import app.jalradex.visitingcardcreator.model.Model;
import app.jalradex.visitingcardcreator.model.dataadd.TempCard;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.Sticker;
import app.jalradex.visitingcardcreator.model.initADS;
import app.jalradex.visitingcardcreator.model.versionModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CardApi {
    @GET("allcard.json")
    Call<Model> getAllCards();

    @GET("allsticker.json")
    Call<Sticker> getAllStickers();

    @GET("tempcard.json")
    Call<TempCard> getTempCards();

    @GET("api/package/28/version")
    Call<versionModel> getVersion();

    @GET("onlineAds/businesscard/initADS.json")
    Call<List<initADS>> getInitAds();
}
