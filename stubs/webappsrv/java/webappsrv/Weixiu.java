/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 维修管理 (app_weixiu_cx, app_weixiumx_cx, cxcs_app_wxgl).
 */
package webappsrv;

public class Weixiu {
}
