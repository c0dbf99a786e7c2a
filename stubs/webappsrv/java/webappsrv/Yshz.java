/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 应收汇总 (app_yshz, cxcs_app_yshz).
 */
package webappsrv;

public class Yshz {
}
