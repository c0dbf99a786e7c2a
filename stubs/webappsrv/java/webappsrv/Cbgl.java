/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 移动抄表 (app_cbgl_cx, app_cblr_*, cxcs_app_cbgl).
 */
package webappsrv;

public class Cbgl {
}
