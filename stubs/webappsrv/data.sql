-- Stand-in data for stubs/webappsrv (the replacement of the property-management web service):
-- schema and a small seed set, loaded into an in-memory H2 database when the server starts.
-- Dates are relative to CURRENT_DATE, so that due lists always have entries.

-- == core: corps, users, page rights, about ==
CREATE TABLE CORP (CORP_ID VARCHAR(20) PRIMARY KEY, CORP_NAME VARCHAR(100),
  CORP_PASSWORD VARCHAR(32));  -- upper-case MD5 hex of the corp password
CREATE TABLE APP_USER (CORP_ID VARCHAR(20), USER_ID VARCHAR(50), USER_NAME VARCHAR(50),
  USER_PASSWORD VARCHAR(32),   -- upper-case MD5 hex of the password
  PRIMARY KEY (CORP_ID, USER_ID));
CREATE TABLE APP_PAGE (PAGE_ID VARCHAR(30) PRIMARY KEY, PAGE_NAME VARCHAR(50), PAGE_INDEX INT);
CREATE TABLE USER_RIGHT (CORP_ID VARCHAR(20), USER_ID VARCHAR(50), PAGE_ID VARCHAR(30),
  GN_ID VARCHAR(20), GN_VALUE VARCHAR(10));
CREATE TABLE APP_ABOUT (KEY_ID VARCHAR(30) PRIMARY KEY, KEY_VALUE VARCHAR(200), KEY_INDEX INT);

INSERT INTO CORP VALUES ('000001', '示例物业管理有限公司', '04FC711301F3C784D66955D98D399AFB');
INSERT INTO APP_USER VALUES
  ('000001', 'admin', '管理员', 'E10ADC3949BA59ABBE56E057F20F883E'),  -- password 123456
  ('000001', 'cwy', '财务员', '21218CCA77804D2BA1922C33E0151105');    -- password 888888
INSERT INTO APP_PAGE VALUES
  ('app_xqgk', '辖区概况', 1), ('app_khwh', '客户维护', 2), ('app_szhis', '已收流水', 3),
  ('app_yshz', '应收汇总', 4), ('app_srhz', '收入汇总', 5), ('app_szhz', '收支汇总', 6),
  ('app_swtx', '事务提醒', 7), ('app_cbgl', '移动抄表', 8), ('app_wxgl', '维修管理', 9),
  ('app_xtsz', '系统设置', 10);
INSERT INTO USER_RIGHT SELECT '000001', 'admin', PAGE_ID, '浏览', '1' FROM APP_PAGE;
INSERT INTO USER_RIGHT SELECT '000001', 'cwy', PAGE_ID, '浏览',
  CASE WHEN PAGE_ID IN ('app_szhis', 'app_yshz', 'app_srhz', 'app_szhz') THEN '1' ELSE '0' END
  FROM APP_PAGE;
INSERT INTO APP_ABOUT VALUES
  ('APPCOPYRIGHT', '版权所有 示例软件有限公司', 1), ('APPSRVSITE', 'www.vendor.example', 2),
  ('APPSRVTEL', '400-000-0000', 3), ('APPSRVWX', 'vendor_service', 4), ('APPSRVQQ', '10000', 5);

-- == domain: gardens, rooms, customers, fees, payments, meters, repairs, contracts ==
