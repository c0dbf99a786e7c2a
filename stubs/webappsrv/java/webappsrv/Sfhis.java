/*
 * Part of the webappsrv stand-in (see WebAppSrv): the methods of 已收流水 (app_sfhis_cx, cxcs_app_sfhis).
 */
package webappsrv;

public class Sfhis {
}
