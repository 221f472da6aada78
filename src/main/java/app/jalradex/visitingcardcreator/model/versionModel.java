/*
 * Top-level wrapper for a version response: an Integer status and a "data" array decoded into
 * versionData entries. The status is null when its key is missing, and data stays null rather than
 * empty.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class versionModel {
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<versionData> data = null;

    public List<versionData> getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(List<versionData> data) {
        this.data = data;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
