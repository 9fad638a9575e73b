package cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model;

/**
 * One choice of a filter list or grid: the code sent to the server, the name shown, and the
 * pinyin of the name, which is set only for lists sorted by letter (null otherwise).
 */
public class FilterListItemModel {

    private final String code;
    private final String name;
    private final String pinyin;

    public FilterListItemModel(String code, String name) {
        this(code, name, null);
    }

    public FilterListItemModel(String code, String name, String pinyin) {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
