/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 客户维护 (app_khwh_*).
 */
package webappsrv;

public class Khwh {
}
