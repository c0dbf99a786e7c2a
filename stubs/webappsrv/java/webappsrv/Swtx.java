/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 辖区概况 and 事务提醒 (app_xqgk, app_swtx*).
 */
package webappsrv;

public class Swtx {
}
