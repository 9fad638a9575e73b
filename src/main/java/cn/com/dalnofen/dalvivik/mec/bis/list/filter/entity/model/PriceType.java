/*
 * Defines the fixed sets of price-range labels for the price filter. The first label in each set
 * is the "all" option, and the last label is open-ended.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model;

public enum PriceType {
    /**
     * TYPE_A, TYPE_B and TYPE_C hold 8 labels each. TYPE_D holds 7 and TYPE_E holds 6, so index
     * ranges differ between types.
     */
    TYPE_A(new String[]{"全部","0-99","100-199","200-299","300-399","400-499","500-999","1000以上"}),
    TYPE_B(new String[]{"全部","0-49","50-99","100-199","200-299","300-399","400-499","500以上"}),
    TYPE_C(new String[]{"全部","0-89","90-199","200-399","400-699","700-1499","1500-2099","2100以上"}),
    TYPE_D(new String[]{"全部","0-49","50-99","100-499","500-1999","2000-4999","5000以上"}),
    TYPE_E(new String[]{"全部","0-499","500-999","1000-1999","2000-4999","5000以上"});

    private String[] priceRange;

    PriceType(String[] priceRange) {
        this.priceRange = priceRange;
    }

    /**
     * The array itself is returned, not a copy, so changing its elements changes the labels for
     * every user of this constant.
     */
    public String[] getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String[] priceRange) {
        this.priceRange = priceRange;
    }
}
