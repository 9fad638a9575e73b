/*
 * Serializable holder for a map from id to picture list. The map is set at construction, can be
 * replaced through the setter, and is stored as given, not copied.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class IdPicsData implements Serializable {
    public IdPicsData(Map<String, List<String>> idAndPics) {
        this.idAndPics = idAndPics;
    }

    private Map<String, List<String>> idAndPics;

    public Map<String, List<String>> getIdAndPics() {
        return idAndPics;
    }

    public void setIdAndPics(Map<String, List<String>> idAndPics) {
        this.idAndPics = idAndPics;
    }
}
