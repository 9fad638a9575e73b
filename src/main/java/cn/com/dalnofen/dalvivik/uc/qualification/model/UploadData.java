/*
 * Serializable payload for pictures to upload: a map from id to picture list, a flag for whether
 * it came over the RxBus path, a flag for whether upload should start at once, and a type string.
 * The no-arg constructor leaves the map null, both flags false and type empty.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UploadData implements Serializable {

    private boolean isRxBus = false;//是否是通过rxbus方式传递的数据

    /**
     * Defaults to empty; the four-argument constructor replaces it with whatever is passed, null
     * included.
     */
    private String type = "";

    public boolean isRxBus() {
        return isRxBus;
    }

    public void setRxBus(boolean rxBus) {
        isRxBus = rxBus;
    }

    public Map<String, List<String>> getIdAndPics() {
        return idAndPics;
    }

    public void setIdAndPics(Map<String, List<String>> idAndPics) {
        this.idAndPics = idAndPics;
    }

    /**
     * Both the setter and the constructor store this map by reference.
     */
    private Map<String, List<String>> idAndPics;

    public boolean isNeedUploadImmediately() {
        return needUploadImmediately;
    }

    public void setNeedUploadImmediately(boolean needUploadImmediately) {
        this.needUploadImmediately = needUploadImmediately;
    }

    private boolean needUploadImmediately;

    public UploadData() {
    }

    public UploadData(Map<String, List<String>> idAndPics, boolean isRxBus, boolean needUploadImmediately, String type) {
        this.idAndPics = idAndPics;
        this.isRxBus = isRxBus;
        this.needUploadImmediately = needUploadImmediately;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
