package cn.com.dalnofen.dalvivik.uc.qualification.model;

import java.util.Map;

/**
 * Texts to fill into the form's input rows, keyed by property id (aptitudeTmplPropId), sent on the
 * UploadEventBus (e.g. the result of a picture recognition).
 */
public class InputFillData {
    private final Map<String, String> map;

    public InputFillData(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
