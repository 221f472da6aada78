package app.jalradex.visitingcardcreator.model.dataadd.stickerr;

import card.Exposed;
import card.JsonField;

import java.util.List;

/**
 * Maps one sticker category: "category_id", "category_name" and its sticker entries under
 * "category_list".
 */
public class Datum {

    @JsonField("category_id")
    @Exposed
    private String categoryId;
    @JsonField("category_list")
    @Exposed
    private List<CategoryList> categoryList = null;
    @JsonField("category_name")
    @Exposed
    private String categoryName;

    public String getCategoryId() {
        return this.categoryId;
    }

    public List<CategoryList> getCategoryList() {
        return this.categoryList;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryId(String str) {
        this.categoryId = str;
    }

    public void setCategoryList(List<CategoryList> list) {
        this.categoryList = list;
    }

    public void setCategoryName(String str) {
        this.categoryName = str;
    }
}
