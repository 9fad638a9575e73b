/*
 * Base for paged requests, holding page number and page size as ints. Both stay 0 when never set,
 * which is below the first page of 1.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base;

/**
 * 描    述：分页请求基类
 */
public class BasePageReq extends BaseReq {

    /**
     * 页码，从 1 开始
     */
    private int page;

    /**
     * 每页条数
     */
    private int rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
