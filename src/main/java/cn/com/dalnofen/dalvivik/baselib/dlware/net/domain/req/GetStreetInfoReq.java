/*
 * Request for street information within an area. It sends two area codes and the inherited token.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 描    述：街道信息查询接口
 */
public class GetStreetInfoReq extends BaseReq {

    private String terminalAreaCode;/*（市级行政区划编码）*/
    private String terminalAreaAdcode;

    public GetStreetInfoReq() {
    }

    /**
     * The first argument is terminalAreaCode and the second is terminalAreaAdcode. Both are
     * strings, so swapping them still compiles.
     */
    public GetStreetInfoReq(String terminalAreaCode, String terminalAreaAdcode) {
        this.terminalAreaCode = terminalAreaCode;
        this.terminalAreaAdcode = terminalAreaAdcode;
    }

    public String getTerminalAreaCode() {
        return terminalAreaCode;
    }

    public void setTerminalAreaCode(String terminalAreaCode) {
        this.terminalAreaCode = terminalAreaCode;
    }

    public String getTerminalAreaAdcode() {
        return terminalAreaAdcode;
    }

    public void setTerminalAreaAdcode(String terminalAreaAdcode) {
        this.terminalAreaAdcode = terminalAreaAdcode;
    }
}
