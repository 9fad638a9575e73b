/*
 * Role identifiers: the role table key plus the admin, purchaser and seller role codes.
 */
package cn.com.dalnofen.dalvivik.acc.constants;

/**
 * 角色相关接口
 */

public interface RoleConstants {

    String ROLE_TABLE = "T_ROLE";           //角色标识

    String ROLE_ADMIN = "B_R_ADMI";         //管理员
    String ROLE_PURCHASE = "B_R_PURC";      //采购员
    String ROLE_SALE = "B_R_SALE";          //销售员
}
