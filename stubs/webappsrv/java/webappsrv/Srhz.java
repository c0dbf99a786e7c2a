/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 收入汇总 and 收支汇总 (app_srhz, app_szhz, their cxcs_).
 */
package webappsrv;

public class Srhz {
}
