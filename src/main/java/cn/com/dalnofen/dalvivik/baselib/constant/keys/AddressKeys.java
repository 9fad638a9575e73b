/*
 * Address module constants: the update broadcast action, extra names for the chosen address and
 * its id, and two request codes for choosing and editing an address.
 */
package cn.com.dalnofen.dalvivik.baselib.constant.keys;

/**
 * 公共参数，地址模块相关。
 */
public interface AddressKeys {
    /**
     * 地址更新广播
     */
    String addressUpdateAction = "cn.com.dalnofen.dalvivik.adc.updatearea";


    String addressModel = "address_model";
    String addressId = "address_id";

    // 选择地址后的返回码
    int addressRequestCode = 0x2F6;

    // 地址编辑请求码
    int addressEditRequestCode = 0x323;
}
