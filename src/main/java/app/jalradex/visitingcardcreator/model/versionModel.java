package app.jalradex.visitingcardcreator.model;

import app.card.gw0;
import app.card.iw0;

import java.util.List;

public class versionModel {
    @iw0("status")
    @gw0
    private Integer status;

    @iw0("data")
    @gw0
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
