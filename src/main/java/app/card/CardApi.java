package app.card;

import app.jalradex.visitingcardcreator.model.Model;
import app.jalradex.visitingcardcreator.model.dataadd.TempCard;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.Sticker;
import app.jalradex.visitingcardcreator.model.initADS;
import app.jalradex.visitingcardcreator.model.versionModel;

import java.util.List;

public interface CardApi {
    @Endpoint("allcard.json")
    ApiCall<Model> getAllCards();

    @Endpoint("allsticker.json")
    ApiCall<Sticker> getAllStickers();

    @Endpoint("tempcard.json")
    ApiCall<TempCard> getTempCards();

    @Endpoint("api/package/28/version")
    ApiCall<versionModel> getVersion();

    @Endpoint("onlineAds/businesscard/initADS.json")
    ApiCall<List<initADS>> getInitAds();
}
