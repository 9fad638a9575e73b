/*
 * Holds merch list filter choices: category, property value codes, brand and a string price range.
 */
package cn.com.dalnofen.dalvivik.mec.entity.dto;

import java.util.List;

public class MerchListFilterDto {

    public String merchCategoryCode;
    public List<String> merchPropertyValueCodeList;
    public String merchBrandId;
    public String lowPrice;
    public String highPrice;

}
