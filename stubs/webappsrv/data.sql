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

-- Conventions for the domain tables below:
-- * Option lists (app_getcxcs) send back the shown text (KEY_VALUE), not a code, and the screens send
--   that text as the filter: gardens are listed by GARD_NAME, areas by BUILD_NAME, fee items by
--   FEE_NAME, meter kinds by ML_NAME, FEE_TYPE/SZ_STATUS by their APP_CODE.CODE_NAME. Match a filter
--   on the name (or the id) accordingly; an empty filter means any.
-- * Text states are stored as the Chinese words the app shows (未审核/已审核, 未归档/已归档, 现金/微信,
--   维修 states, ...). Only the codes the app itself maps are codes: FEE_TYPE 01/02/03, SZ_STATUS 0/1,
--   CB_STATUS A/0/1/2, FEE_STYLE 01/02/05 (05 = metered: the app shows LAST_NUM~THIS_NUM).
-- * Dates are DATE, times of payments and repairs TIMESTAMP, all relative to CURRENT_DATE. Billing
--   periods are calendar months (DATE_TRUNC('MONTH', CURRENT_DATE) = this month's first day).
-- * RM_ID is unique over all gardens (A1-101 in 华苑小区, B1-101 in 金桂花园, ...); one customer per room.

-- Code names of the coded values (option lists cxlist_FEETYPE, cxlist_SZSTATUS; labels).
-- Read by: app_getcxcs (app_sfhis), app_sfhis_cx (sfeetype/sszstatus text -> code).
CREATE TABLE APP_CODE (CODE_KIND VARCHAR(20), CODE_ID VARCHAR(10), CODE_NAME VARCHAR(30),
  CODE_INDEX INT, PRIMARY KEY (CODE_KIND, CODE_ID));
INSERT INTO APP_CODE VALUES
  ('FEE_TYPE', '01', '正常', 1), ('FEE_TYPE', '02', '押金', 2), ('FEE_TYPE', '03', '预收款', 3),
  ('SZ_STATUS', '0', '收入', 1), ('SZ_STATUS', '1', '支出', 2),
  ('CB_STATUS', 'A', '未抄', 1), ('CB_STATUS', '0', '已抄', 2), ('CB_STATUS', '1', '已审', 3),
  ('CB_STATUS', '2', '已收', 4),
  ('FEE_STYLE', '01', '按面积', 1), ('FEE_STYLE', '02', '固定金额', 2), ('FEE_STYLE', '05', '按抄表', 3);

-- 管理处 (gardens). GARD_AREA = 占地面积 (m2).
-- Read by: app_xqgk (GARD_TOTAL, AREA_TOTAL), every list that shows GARD_NAME, app_getcxcs cxlist_GARD.
CREATE TABLE GARDEN (GARD_ID VARCHAR(10) PRIMARY KEY, CORP_ID VARCHAR(20), GARD_NAME VARCHAR(50),
  GARD_AREA DECIMAL(12,2), GARD_ADDR VARCHAR(100), GARD_INDEX INT);
INSERT INTO GARDEN VALUES
  ('01', '000001', '华苑小区', 35200.50, '滨湖路88号', 1),
  ('02', '000001', '金桂花园', 28600.00, '金桂大道16号', 2),
  ('03', '000001', '滨江商务楼', 6100.00, '滨江路2号', 3);

-- 楼栋/区域 (build areas): the 抄表 areas. BUILD_LB 住宅楼/商业/写字楼.
-- Read by: app_getcxcs cxlist_BUILD_ID (BUILD_NAME), app_cbgl_cx / app_cblr_getmeter (sbuildid).
CREATE TABLE BUILD (BUILD_ID VARCHAR(10) PRIMARY KEY, GARD_ID VARCHAR(10), BUILD_NAME VARCHAR(50),
  BUILD_LB VARCHAR(20), BUILD_INDEX INT);
INSERT INTO BUILD VALUES
  ('A1', '01', '华苑1栋', '住宅楼', 1), ('A2', '01', '华苑2栋', '住宅楼', 2),
  ('B1', '02', '金桂1栋', '住宅楼', 3), ('B2', '02', '金桂商业街', '商业', 4),
  ('C1', '03', '滨江商务楼A座', '写字楼', 5);

-- 房间 (rooms). RM_AREA 建筑面积 m2; RM_LB 房间类别 住宅/商铺/写字楼;
-- RM_STATUS 房间状态 已入住/已出租/装修中/空置 (入住率 RZ_RATE: 已入住 + 已出租 over all rooms).
-- Read by: app_xqgk (ROOM_TOTAL, RZ_RATE), app_khwh_cx/cxmx, app_yshz (s_rmlb, s_rmstatus),
-- app_getcxcs cxlist_RMLB/cxlist_RMSTATUS, app_cbgl_cx.
CREATE TABLE ROOM (RM_ID VARCHAR(20) PRIMARY KEY, GARD_ID VARCHAR(10), BUILD_ID VARCHAR(10),
  RM_AREA DECIMAL(10,2), RM_LB VARCHAR(20), RM_STATUS VARCHAR(20));
INSERT INTO ROOM VALUES
  ('A1-101', '01', 'A1', 89.50, '住宅', '已入住'), ('A1-102', '01', 'A1', 89.50, '住宅', '已入住'),
  ('A1-201', '01', 'A1', 120.30, '住宅', '已入住'), ('A1-202', '01', 'A1', 120.30, '住宅', '已入住'),
  ('A1-301', '01', 'A1', 120.30, '住宅', '装修中'), ('A1-302', '01', 'A1', 120.30, '住宅', '空置'),
  ('A2-101', '01', 'A2', 95.00, '住宅', '已入住'), ('A2-102', '01', 'A2', 95.00, '住宅', '已出租'),
  ('A2-201', '01', 'A2', 135.60, '住宅', '已入住'), ('A2-202', '01', 'A2', 135.60, '住宅', '空置'),
  ('B1-101', '02', 'B1', 102.00, '住宅', '已入住'), ('B1-102', '02', 'B1', 102.00, '住宅', '已入住'),
  ('B1-201', '02', 'B1', 88.00, '住宅', '已入住'), ('B1-202', '02', 'B1', 88.00, '住宅', '已出租'),
  ('B1-301', '02', 'B1', 88.00, '住宅', '空置'),
  ('B2-01', '02', 'B2', 65.00, '商铺', '已出租'), ('B2-02', '02', 'B2', 80.00, '商铺', '已出租'),
  ('B2-03', '02', 'B2', 72.00, '商铺', '空置'),
  ('C1-801', '03', 'C1', 210.00, '写字楼', '已出租'), ('C1-802', '03', 'C1', 180.00, '写字楼', '已出租'),
  ('C1-803', '03', 'C1', 150.00, '写字楼', '已出租'), ('C1-901', '03', 'C1', 300.00, '写字楼', '空置');

-- 客户 (customers): the billing customer of a room (at most one per room). CUST_LB 业主/租户.
-- CUST_LXR 联系人, CUST_TEL 手机, CUST_FIXTEL 固定电话 (for a tenant these are the ZLKH_LXR,
-- ZLKH_MOBILE and ZLKH_TEL of its lease). IN_DATE 入住日期.
-- Read by: app_xqgk (YZ_TOTAL, ZL_TOTAL), app_khwh_* (CUST_NAME, details), app_swtx* lists,
-- app_yshz (scust_name), app_sfhis_cx (skey).
CREATE TABLE CUSTOMER (CUST_ID VARCHAR(10) PRIMARY KEY, GARD_ID VARCHAR(10), RM_ID VARCHAR(20) UNIQUE,
  CUST_NAME VARCHAR(50), CUST_LB VARCHAR(10), CUST_LXR VARCHAR(30), CUST_TEL VARCHAR(20),
  CUST_FIXTEL VARCHAR(20), IN_DATE DATE, CUST_NOTE VARCHAR(100));
INSERT INTO CUSTOMER VALUES
  ('K001', '01', 'A1-101', '张伟', '业主', '张伟', '13800001001', '020-86001001', DATEADD('YEAR', -6, CURRENT_DATE), ''),
  ('K002', '01', 'A1-102', '王芳', '业主', '王芳', '13800001002', '', DATEADD('YEAR', -6, CURRENT_DATE), ''),
  ('K003', '01', 'A1-201', '李强', '业主', '李强', '13800001003', '020-86001003', DATEADD('YEAR', -5, CURRENT_DATE), '有车位P-A002'),
  ('K004', '01', 'A1-202', '刘洋', '业主', '刘洋', '13800001004', '', DATEADD('YEAR', -5, CURRENT_DATE), ''),
  ('K005', '01', 'A1-301', '陈明', '业主', '陈明', '13800001005', '', DATEADD('MONTH', -3, CURRENT_DATE), '装修中'),
  ('K006', '01', 'A2-101', '杨丽', '业主', '杨丽', '13800001006', '020-86001006', DATEADD('YEAR', -4, CURRENT_DATE), ''),
  ('K007', '01', 'A2-102', '赵磊', '租户', '赵磊', '13800001007', '', DATEADD('MONTH', -11, CURRENT_DATE), '房东:林涛'),
  ('K008', '01', 'A2-201', '黄婷', '业主', '黄婷', '13800001008', '', DATEADD('YEAR', -1, CURRENT_DATE), ''),
  ('K009', '02', 'B1-101', '周涛', '业主', '周涛', '13900002001', '020-87002001', DATEADD('YEAR', -8, CURRENT_DATE), ''),
  ('K010', '02', 'B1-102', '吴刚', '业主', '吴刚', '13900002002', '', DATEADD('YEAR', -8, CURRENT_DATE), ''),
  ('K011', '02', 'B1-201', '徐慧', '业主', '徐慧', '13900002003', '', DATEADD('YEAR', -7, CURRENT_DATE), ''),
  ('K012', '02', 'B1-202', '孙鹏', '租户', '孙鹏', '13900002004', '', DATEADD('MONTH', -10, CURRENT_DATE), '房东:郑华'),
  ('K013', '02', 'B2-01', '鑫源便利店', '租户', '马超', '13900002005', '020-87002005', DATEADD('YEAR', -2, CURRENT_DATE), ''),
  ('K014', '02', 'B2-02', '味道餐饮有限公司', '租户', '朱琳', '13900002006', '020-87002006', DATEADD('YEAR', -1, CURRENT_DATE), ''),
  ('K015', '03', 'C1-801', '华信科技有限公司', '租户', '胡斌', '13700003001', '020-88003001', DATEADD('YEAR', -3, CURRENT_DATE), ''),
  ('K016', '03', 'C1-802', '盛达贸易有限公司', '租户', '郭敏', '13700003002', '020-88003002', DATEADD('YEAR', -2, CURRENT_DATE), ''),
  ('K017', '03', 'C1-803', '云帆设计工作室', '租户', '何雪', '13700003003', '', DATEADD('MONTH', -13, CURRENT_DATE), '');

-- 车位 (car ports). CARP_LB 地下车位/地面车位; CARP_STATUS 已出租/已出售/空闲.
-- Read by: app_xqgk (CARPORT_TOTAL), app_swtxcwhtdq (via CARPORT_CONTRACT).
CREATE TABLE CARPORT (CARP_ID VARCHAR(20) PRIMARY KEY, GARD_ID VARCHAR(10), CARP_LB VARCHAR(20),
  CARP_AREA DECIMAL(8,2), CARP_STATUS VARCHAR(20));
INSERT INTO CARPORT VALUES
  ('P-A001', '01', '地下车位', 13.50, '已出租'), ('P-A002', '01', '地下车位', 13.50, '已出租'),
  ('P-A003', '01', '地下车位', 13.50, '已出租'), ('P-A004', '01', '地面车位', 12.00, '已出售'),
  ('P-A005', '01', '地面车位', 12.00, '空闲'), ('P-A006', '01', '地面车位', 12.00, '空闲'),
  ('P-B001', '02', '地下车位', 14.00, '已出租'), ('P-B002', '02', '地下车位', 14.00, '已出租'),
  ('P-B003', '02', '地面车位', 12.50, '已出租'), ('P-B004', '02', '地面车位', 12.50, '空闲'),
  ('P-C001', '03', '地下车位', 15.00, '已出租'), ('P-C002', '03', '地下车位', 15.00, '空闲');

-- 收费项目 (fee items). FEE_STYLE 计费方式 01 按面积 / 02 固定金额 / 05 按抄表;
-- FEE_TYPE 费用类型 01 正常 / 02 押金 / 03 预收款; FEE_PRICE the usual unit price.
-- Read by: app_getcxcs cxlist_FEENO (FEE_NAME), app_yshz, app_srhz, app_szhz (per fee item),
-- app_khwh_qfmx/ysmx/feeno, app_swtxysdq/fydq (FEE_NAME).
CREATE TABLE FEE_ITEM (FEE_NO VARCHAR(10) PRIMARY KEY, FEE_NAME VARCHAR(50), FEE_STYLE VARCHAR(2),
  FEE_TYPE VARCHAR(2), FEE_PRICE DECIMAL(10,2), FEE_INDEX INT);
INSERT INTO FEE_ITEM VALUES
  ('001', '物业管理费', '01', '01', 2.50, 1), ('002', '水费', '05', '01', 4.20, 2),
  ('003', '电费', '05', '01', 0.68, 3), ('004', '停车费', '02', '01', 300.00, 4),
  ('005', '装修押金', '02', '02', 2000.00, 5);

-- 房间收费标准 (a room's or car port's fee setting; 费用到期 = the setting's FEE_ENDTIME running out).
-- FEE_OBJECT 收费对象 房屋/车位; FEE_NUM x FEE_PRICE = FEE_TOTAL per month; START_TIME 计费开始;
-- FEE_ENDTIME 计费截止; DQ_DATE 到期日期 (the date the reminder counts against today).
-- Read by: app_swtx (fydq counts), app_swtxfydq; app_khwh_cxmx (YS_FEENOS); property-fee prices.
CREATE TABLE ROOM_FEE (RF_ID VARCHAR(10) PRIMARY KEY, GARD_ID VARCHAR(10), RM_ID VARCHAR(20),
  CUST_ID VARCHAR(10), CARP_ID VARCHAR(20), FEE_NO VARCHAR(10), FEE_OBJECT VARCHAR(10),
  FEE_NUM DECIMAL(10,2), FEE_PRICE DECIMAL(10,2), FEE_TOTAL DECIMAL(12,2),
  START_TIME DATE, FEE_ENDTIME DATE, DQ_DATE DATE);
INSERT INTO ROOM_FEE (RF_ID, GARD_ID, RM_ID, CUST_ID, CARP_ID, FEE_NO, FEE_OBJECT, FEE_NUM, FEE_PRICE,
    START_TIME, FEE_ENDTIME, DQ_DATE)
  SELECT V.RF_ID, C.GARD_ID, C.RM_ID, C.CUST_ID, V.CARP_ID, V.FEE_NO,
    CASE WHEN V.CARP_ID IS NULL THEN '房屋' ELSE '车位' END,
    CASE WHEN V.CARP_ID IS NULL THEN R.RM_AREA ELSE 1 END,
    CASE WHEN V.CARP_ID IS NOT NULL THEN 300.00 WHEN R.RM_LB = '商铺' THEN 6.00
         WHEN R.RM_LB = '写字楼' THEN 8.00 ELSE 2.50 END,
    DATEADD('YEAR', -1, DATEADD('DAY', V.N, CURRENT_DATE)),
    DATEADD('DAY', V.N, CURRENT_DATE), DATEADD('DAY', V.N, CURRENT_DATE)
  FROM (VALUES ('RF01', 'K001', NULL, '001', 1), ('RF02', 'K002', NULL, '001', 150),
      ('RF03', 'K003', NULL, '001', 4), ('RF04', 'K004', NULL, '001', 200),
      ('RF05', 'K005', NULL, '001', -6), ('RF06', 'K006', NULL, '001', 11),
      ('RF07', 'K007', NULL, '001', 19), ('RF08', 'K008', NULL, '001', -14),
      ('RF09', 'K009', NULL, '001', 240), ('RF10', 'K010', NULL, '001', 6),
      ('RF11', 'K011', NULL, '001', 23), ('RF12', 'K012', NULL, '001', -3),
      ('RF13', 'K013', NULL, '001', 100), ('RF14', 'K014', NULL, '001', -40),
      ('RF15', 'K015', NULL, '001', 180), ('RF16', 'K016', NULL, '001', 95),
      ('RF17', 'K017', NULL, '001', -25),
      ('RF21', 'K001', 'P-A001', '004', 27), ('RF22', 'K003', 'P-A002', '004', 120),
      ('RF23', 'K009', 'P-B001', '004', -9)) V(RF_ID, CUST_ID, CARP_ID, FEE_NO, N)
  JOIN CUSTOMER C ON C.CUST_ID = V.CUST_ID JOIN ROOM R ON R.RM_ID = C.RM_ID;
UPDATE ROOM_FEE SET FEE_TOTAL = ROUND(FEE_NUM * FEE_PRICE, 2);

-- 应收 (receivable lines). START_TIME/END_TIME 计费起止 (billing period), DQ_DATE 到期日期 (due),
-- LAST_NUM/THIS_NUM 起止数 (metered items, FEE_STYLE 05; CB_LISTNO = the reading they come from),
-- FEE_NUM 数量 x FEE_PRICE 价格 x FEE_BL 倍率 = FEE_TOTAL 应收金额; SH_STATUS 审核状态 未审核/已审核;
-- IS_PAID '0' unpaid (欠费) / '1' paid: exactly the lines a PAY_LINE points at. FEE_OBJECT 房屋/车位.
-- Read by: app_khwh_qfmx (unpaid), app_khwh_cxmx (QF_TOTAL), app_khwh_ysmx/feeno (period, readings of
-- paid lines), app_yshz (sum per fee item), app_srhz (CB_TOTAL, period filters), app_swtx/app_swtxysdq
-- (unpaid lines by DQ_DATE).
CREATE TABLE RECEIVABLE (FS_ID VARCHAR(20) PRIMARY KEY, GARD_ID VARCHAR(10), RM_ID VARCHAR(20),
  CUST_ID VARCHAR(10), CARP_ID VARCHAR(20), FEE_NO VARCHAR(10), FEE_OBJECT VARCHAR(10),
  START_TIME DATE, END_TIME DATE, DQ_DATE DATE, LAST_NUM DECIMAL(12,2), THIS_NUM DECIMAL(12,2),
  FEE_NUM DECIMAL(12,2), FEE_PRICE DECIMAL(10,2), FEE_BL DECIMAL(6,2) DEFAULT 1,
  FEE_TOTAL DECIMAL(12,2), FEE_NOTE VARCHAR(100) DEFAULT '', SH_STATUS VARCHAR(10),
  IS_PAID VARCHAR(1) DEFAULT '0', CB_LISTNO VARCHAR(40));
-- monthly 物业管理费 (K = month relative to this one, N = due date in days from today),
-- priced by the customer's ROOM_FEE row
INSERT INTO RECEIVABLE (FS_ID, GARD_ID, RM_ID, CUST_ID, FEE_NO, FEE_OBJECT, START_TIME, END_TIME,
    DQ_DATE, FEE_NUM, FEE_PRICE, FEE_BL, SH_STATUS)
  SELECT V.FS_ID, F.GARD_ID, F.RM_ID, F.CUST_ID, '001', '房屋',
    DATEADD('MONTH', V.K, DATE_TRUNC('MONTH', CURRENT_DATE)),
    DATEADD('DAY', -1, DATEADD('MONTH', V.K + 1, DATE_TRUNC('MONTH', CURRENT_DATE))),
    DATEADD('DAY', V.N, CURRENT_DATE), F.FEE_NUM, F.FEE_PRICE, 1, V.SH
  FROM (VALUES
      ('FS0001', 'A1-201', -2, -50, '已审核'), ('FS0002', 'B1-101', -2, -48, '已审核'),
      ('FS0003', 'C1-801', -2, -52, '已审核'), ('FS0004', 'B2-02', -2, -40, '已审核'),
      ('FS0005', 'C1-803', -2, -45, '已审核'),
      ('FS0011', 'A1-101', -1, -5, '已审核'), ('FS0012', 'A1-102', -1, -5, '已审核'),
      ('FS0013', 'A1-201', -1, -5, '已审核'), ('FS0014', 'A1-202', -1, -5, '已审核'),
      ('FS0015', 'A2-101', -1, -5, '已审核'), ('FS0016', 'A2-102', -1, -5, '已审核'),
      ('FS0017', 'B1-101', -1, -5, '已审核'), ('FS0018', 'B1-102', -1, -5, '已审核'),
      ('FS0019', 'B1-201', -1, -5, '已审核'), ('FS0020', 'B2-01', -1, -5, '已审核'),
      ('FS0021', 'C1-801', -1, -5, '已审核'), ('FS0022', 'C1-802', -1, -5, '已审核'),
      ('FS0023', 'A1-301', -1, -5, '已审核'), ('FS0024', 'A2-201', -1, -9, '已审核'),
      ('FS0025', 'B1-202', -1, -12, '已审核'), ('FS0026', 'B2-02', -1, -20, '已审核'),
      ('FS0027', 'C1-803', -1, -15, '已审核'),
      ('FS0031', 'A1-101', 0, 2, '已审核'), ('FS0032', 'A1-102', 0, 3, '已审核'),
      ('FS0033', 'A1-201', 0, 5, '已审核'), ('FS0034', 'A1-202', 0, 6, '已审核'),
      ('FS0035', 'A1-301', 0, 9, '已审核'), ('FS0036', 'A2-101', 0, 12, '已审核'),
      ('FS0037', 'A2-102', 0, 15, '未审核'), ('FS0038', 'A2-201', 0, 18, '未审核'),
      ('FS0039', 'B1-101', 0, 20, '未审核'), ('FS0040', 'B1-102', 0, 22, '未审核'),
      ('FS0041', 'B1-201', 0, 25, '未审核'), ('FS0042', 'B1-202', 0, 28, '未审核'),
      ('FS0043', 'B2-01', 0, 29, '未审核'), ('FS0044', 'B2-02', 0, 10, '已审核'),
      ('FS0045', 'C1-801', 0, 40, '未审核'), ('FS0046', 'C1-803', 0, 14, '已审核'),
      ('FS0047', 'C1-802', 0, 20, '已审核'), ('FS0048', 'C1-802', 1, 50, '已审核'))
    V(FS_ID, RM_ID, K, N, SH)
  JOIN ROOM_FEE F ON F.RM_ID = V.RM_ID AND F.FEE_NO = '001';
-- 停车费 per car port and month
INSERT INTO RECEIVABLE (FS_ID, GARD_ID, RM_ID, CUST_ID, CARP_ID, FEE_NO, FEE_OBJECT, START_TIME,
    END_TIME, DQ_DATE, FEE_NUM, FEE_PRICE, FEE_BL, SH_STATUS)
  SELECT V.FS_ID, F.GARD_ID, F.RM_ID, F.CUST_ID, F.CARP_ID, '004', '车位',
    DATEADD('MONTH', V.K, DATE_TRUNC('MONTH', CURRENT_DATE)),
    DATEADD('DAY', -1, DATEADD('MONTH', V.K + 1, DATE_TRUNC('MONTH', CURRENT_DATE))),
    DATEADD('DAY', V.N, CURRENT_DATE), 1, F.FEE_PRICE, 1, V.SH
  FROM (VALUES ('FS0051', 'P-A001', -1, -3, '已审核'), ('FS0052', 'P-B001', -1, -3, '已审核'),
      ('FS0053', 'P-A001', 0, 4, '已审核'), ('FS0054', 'P-B001', 0, 16, '未审核'),
      ('FS0055', 'P-A002', 0, 8, '已审核')) V(FS_ID, CARP_ID, K, N, SH)
  JOIN ROOM_FEE F ON F.CARP_ID = V.CARP_ID;
-- 装修押金 (deposits, collected once)
INSERT INTO RECEIVABLE (FS_ID, GARD_ID, RM_ID, CUST_ID, FEE_NO, FEE_OBJECT, START_TIME, END_TIME,
    DQ_DATE, FEE_NUM, FEE_PRICE, FEE_BL, FEE_NOTE, SH_STATUS) VALUES
  ('FS0061', '01', 'A1-301', 'K005', '005', '房屋', DATEADD('DAY', -50, CURRENT_DATE),
    DATEADD('DAY', 40, CURRENT_DATE), DATEADD('DAY', -50, CURRENT_DATE), 1, 2000.00, 1, '装修期90天', '已审核'),
  ('FS0062', '01', 'A2-201', 'K008', '005', '房屋', DATEADD('DAY', -70, CURRENT_DATE),
    DATEADD('DAY', -20, CURRENT_DATE), DATEADD('DAY', -70, CURRENT_DATE), 1, 2000.00, 1, '装修期50天', '已审核');
-- 水费/电费 from last month's readings are added after METER_READ below.

-- 收款单 (payment records, SFPH_ID = FPH_ID). PAY_TIME 收款时间, PAY_MAN 收款人, PAYMENT 付款方式
-- 现金/微信/支付宝/转账/刷卡; FEE_TYPE 01 正常 / 02 押金 / 03 预收款; SZ_STATUS 收支状态 0 收入 / 1 支出
-- (支出 = money paid back, e.g. a deposit refund); FEE_OBJECT 收费对象 房屋/车位; GD_STATUS 归档状态
-- 未归档/已归档 with GD_TIME 归档日期. FEE_DKTOTAL 抵扣, FEE_YCTOTAL 预存, FEE_YSKYE 预收款余额 are
-- per receipt; the receipt's FEE_TOTAL/FEE_ZNJ/FEE_TOTALSUB/FEE_YHTOTAL(=sum FEE_YOUHUI)/FEE_SS and
-- FPH_MX (its fee names) are sums/lists over its PAY_LINE rows.
-- Read by: app_sfhis_cx, app_khwh_yshis/ysmx/feeno/cxmx (YS_TOTAL), app_srhz, app_szhz,
-- app_getcxcs (cxlist_PAYTIME = yyyy-MM of PAY_TIME, cxlist_PAYMENT, cxlist_PAYMAN, cxlist_FEEOBJECT,
-- cxlist_FEETYPE, cxlist_SZSTATUS, cxlist_GDSTATUS).
CREATE TABLE PAYMENT (FPH_ID VARCHAR(20) PRIMARY KEY, GARD_ID VARCHAR(10), RM_ID VARCHAR(20),
  CUST_ID VARCHAR(10), PAY_TIME TIMESTAMP, PAY_MAN VARCHAR(30), PAYMENT VARCHAR(20),
  FEE_TYPE VARCHAR(2), SZ_STATUS VARCHAR(1), FEE_OBJECT VARCHAR(10), GD_STATUS VARCHAR(10),
  GD_TIME DATE, FPH_NOTE VARCHAR(100), FEE_DKTOTAL DECIMAL(12,2) DEFAULT 0,
  FEE_YCTOTAL DECIMAL(12,2) DEFAULT 0, FEE_YSKYE DECIMAL(12,2) DEFAULT 0);
-- D = pay day from today, MI = minutes after midnight, GD = archive day from today (NULL: 未归档)
INSERT INTO PAYMENT (FPH_ID, GARD_ID, RM_ID, CUST_ID, PAY_TIME, PAY_MAN, PAYMENT, FEE_TYPE, SZ_STATUS,
    FEE_OBJECT, GD_STATUS, GD_TIME, FPH_NOTE)
  SELECT V.FPH_ID, C.GARD_ID, C.RM_ID, C.CUST_ID,
    DATEADD('MINUTE', V.MI, CAST(DATEADD('DAY', V.D, CURRENT_DATE) AS TIMESTAMP)),
    V.PAY_MAN, V.PAYMENT, V.FEE_TYPE, V.SZ, V.OBJ,
    CASE WHEN V.GD IS NULL THEN '未归档' ELSE '已归档' END,
    DATEADD('DAY', V.GD, CURRENT_DATE), V.NOTE
  FROM (VALUES
      ('SF000101', 'K001', -12, 555, '陈静', '微信', '01', '0', '房屋', NULL, ''),
      ('SF000102', 'K002', -10, 620, '陈静', '现金', '01', '0', '房屋', NULL, '老住户优惠'),
      ('SF000103', 'K003', -45, 870, '周杰', '转账', '01', '0', '房屋', -40, ''),
      ('SF000104', 'K003', -8, 905, '周杰', '支付宝', '01', '0', '房屋', NULL, '逾期缴纳,收滞纳金'),
      ('SF000105', 'K004', -6, 700, '陈静', '微信', '01', '0', '房屋', NULL, ''),
      ('SF000106', 'K005', -50, 960, '周杰', '现金', '02', '0', '房屋', -40, '装修押金'),
      ('SF000107', 'K006', -5, 590, '陈静', '微信', '01', '0', '房屋', NULL, ''),
      ('SF000108', 'K008', -70, 600, '周杰', '转账', '02', '0', '房屋', -60, '装修押金'),
      ('SF000109', 'K008', -15, 840, '周杰', '转账', '02', '1', '房屋', -10, '装修验收合格,退还押金'),
      ('SF000110', 'K001', -3, 1100, '陈静', '微信', '01', '0', '车位', NULL, '车位P-A001'),
      ('SF000111', 'K009', -42, 630, '吴敏', '现金', '01', '0', '房屋', -35, ''),
      ('SF000112', 'K009', -9, 550, '吴敏', '刷卡', '01', '0', '房屋', NULL, ''),
      ('SF000113', 'K010', -7, 1005, '吴敏', '微信', '01', '0', '房屋', NULL, ''),
      ('SF000114', 'K011', -4, 660, '陈静', '支付宝', '01', '0', '房屋', NULL, '减免10元(停水补偿)'),
      ('SF000115', 'K013', -20, 810, '吴敏', '转账', '01', '0', '房屋', -14, ''),
      ('SF000116', 'K009', -2, 520, '吴敏', '微信', '01', '0', '车位', NULL, '车位P-B001'),
      ('SF000117', 'K015', -55, 920, '周杰', '转账', '01', '0', '房屋', -48, ''),
      ('SF000118', 'K015', -25, 920, '周杰', '转账', '01', '0', '房屋', -20, ''),
      ('SF000119', 'K016', -18, 610, '周杰', '转账', '03', '0', '房屋', NULL, '预交三个月物业费'),
      ('SF000120', 'K007', -1, 1140, '陈静', '现金', '01', '0', '房屋', NULL, ''))
    V(FPH_ID, CUST_ID, D, MI, PAY_MAN, PAYMENT, FEE_TYPE, SZ, OBJ, GD, NOTE)
  JOIN CUSTOMER C ON C.CUST_ID = V.CUST_ID;

-- 收款明细 (payment lines). FS_ID = the receivable line paid (NULL for a refund line, which names its
-- own FEE_NO); FEE_TOTAL 应收, FEE_ZNJ 滞纳金, FEE_TOTALSUB 减免, FEE_YOUHUI 优惠,
-- FEE_SS 实收 = FEE_TOTAL + FEE_ZNJ - FEE_TOTALSUB - FEE_YOUHUI.
-- Read by: app_khwh_ysmx, app_khwh_yshis (sums, FPH_MX), app_khwh_feeno, app_sfhis_cx (FEE_SS),
-- app_srhz (per fee item), app_szhz (FEE_IN from SZ_STATUS 0 receipts, FEE_OUT from SZ_STATUS 1).
CREATE TABLE PAY_LINE (PL_ID INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY, FPH_ID VARCHAR(20),
  FS_ID VARCHAR(20), FEE_NO VARCHAR(10), FEE_TOTAL DECIMAL(12,2), FEE_ZNJ DECIMAL(12,2) DEFAULT 0,
  FEE_TOTALSUB DECIMAL(12,2) DEFAULT 0, FEE_YOUHUI DECIMAL(12,2) DEFAULT 0, FEE_SS DECIMAL(12,2),
  FEE_NOTE VARCHAR(100) DEFAULT '');

-- 费用支出 (expenses of a garden, the other side of 收支汇总): paid to a supplier (EXP_PAYEE),
-- booked on a fee item; FEE_OBJECT is 公共; period, pay time, archive state as on PAYMENT.
-- Read by: app_szhz (FEE_OUT, with the SZ_STATUS 1 payment lines), app_getcxcs (app_szhz lists).
CREATE TABLE EXPENSE (EXP_ID VARCHAR(20) PRIMARY KEY, GARD_ID VARCHAR(10), FEE_NO VARCHAR(10),
  FEE_OBJECT VARCHAR(10), EXP_AMOUNT DECIMAL(12,2), START_TIME DATE, END_TIME DATE,
  PAY_TIME TIMESTAMP, PAY_MAN VARCHAR(30), PAYMENT VARCHAR(20), GD_STATUS VARCHAR(10), GD_TIME DATE,
  EXP_PAYEE VARCHAR(50), EXP_NOTE VARCHAR(100));
INSERT INTO EXPENSE
  SELECT V.EXP_ID, V.GARD_ID, V.FEE_NO, '公共', V.AMT,
    DATEADD('MONTH', V.K, DATE_TRUNC('MONTH', CURRENT_DATE)),
    DATEADD('DAY', -1, DATEADD('MONTH', V.K + 1, DATE_TRUNC('MONTH', CURRENT_DATE))),
    DATEADD('MINUTE', 600, CAST(DATEADD('DAY', V.D, CURRENT_DATE) AS TIMESTAMP)), V.MAN, '转账',
    CASE WHEN V.GD IS NULL THEN '未归档' ELSE '已归档' END, DATEADD('DAY', V.GD, CURRENT_DATE),
    V.PAYEE, V.NOTE
  FROM (VALUES
      ('ZC0001', '01', '002', 180.00, -1, -8, '周杰', NULL, '市自来水公司', '总表水费'),
      ('ZC0002', '01', '003', 420.00, -1, -7, '周杰', NULL, '市供电局', '总表电费'),
      ('ZC0003', '01', '001', 3200.00, -1, -6, '周杰', NULL, '洁美保洁服务公司', '保洁外包服务费'),
      ('ZC0004', '02', '002', 130.00, -1, -9, '吴敏', NULL, '市自来水公司', '总表水费'),
      ('ZC0005', '02', '003', 260.00, -1, -9, '吴敏', NULL, '市供电局', '总表电费'),
      ('ZC0006', '03', '003', 600.00, -2, -40, '周杰', -35, '市供电局', '公共区域电费'),
      ('ZC0007', '02', '001', 1500.00, -2, -38, '吴敏', -35, '绿源园林公司', '绿化养护费'))
    V(EXP_ID, GARD_ID, FEE_NO, AMT, K, D, MAN, GD, PAYEE, NOTE);

-- 抄表类别 (meter kinds): ML_NAME is the 抄表类别 option text (cxlist_METER_LB); FEE_NO the fee item
-- its readings are billed on. Read by: app_getcxcs (app_cbgl), app_cbgl_cx, app_cblr_* (ML_ID, ML_NAME).
CREATE TABLE METER_KIND (ML_ID VARCHAR(10) PRIMARY KEY, ML_NAME VARCHAR(20), FEE_NO VARCHAR(10),
  ML_INDEX INT);
INSERT INTO METER_KIND VALUES ('01', '水表', '002', 1), ('02', '电表', '003', 2);

-- 表具 (meters): one per room and kind; METER_ORDER = the reading order inside its area (BUILD_ID),
-- the order of app_cbgl_cx's list and of app_cblr_getmeter's previous/next; FEE_BL 倍率.
-- Read by: app_cbgl_cx, app_cblr_cx, app_cblr_getmeter, app_cblr_ins.
CREATE TABLE METER (METER_NO VARCHAR(20) PRIMARY KEY, GARD_ID VARCHAR(10), BUILD_ID VARCHAR(10),
  RM_ID VARCHAR(20), ML_ID VARCHAR(10), METER_ORDER INT, FEE_BL DECIMAL(6,2) DEFAULT 1);
INSERT INTO METER (METER_NO, GARD_ID, BUILD_ID, RM_ID, ML_ID, METER_ORDER)
  SELECT CASE K.ML_ID WHEN '01' THEN 'SB-' ELSE 'DB-' END || R.RM_ID, R.GARD_ID, R.BUILD_ID, R.RM_ID,
    K.ML_ID, ROW_NUMBER() OVER (PARTITION BY R.BUILD_ID ORDER BY R.RM_ID, K.ML_ID)
  FROM ROOM R CROSS JOIN METER_KIND K WHERE R.BUILD_ID IN ('A1', 'B1');

-- 抄表记录 (readings, one per meter and month; the current month's rows exist for every meter,
-- unread ones with CB_STATUS 'A' and READ_THIS NULL). CB_MONTH 'yyyy-MM'; CB_LISTNO 抄表单号;
-- READ_START 起数 (= last month's READ_THIS), READ_THIS 止数; CB_NUM 用量 = (READ_THIS-READ_START)
-- x FEE_BL, FEE_NUM 计费数量; CB_STATUS A 未抄 / 0 已抄 / 1 已审 / 2 已收 (a reading may be saved
-- only while A or 0); READ_TIME 抄表日期, RECORD_DATE 录入日期. LAST_INFO is built from the
-- previous month's row of the meter.
-- Read by: app_getcxcs cxlist_CBMONTH, app_cbgl_cx, app_cblr_cx/getmeter/ins, app_srhz (CB_TOTAL).
CREATE TABLE METER_READ (CB_LISTNO VARCHAR(40) PRIMARY KEY, METER_NO VARCHAR(20), CB_MONTH VARCHAR(7),
  START_TIME DATE, END_TIME DATE, READ_START DECIMAL(12,2), READ_THIS DECIMAL(12,2),
  FEE_BL DECIMAL(6,2) DEFAULT 1, CB_NUM DECIMAL(12,2), FEE_NUM DECIMAL(12,2), READ_TIME DATE,
  RECORD_DATE DATE, CB_STATUS VARCHAR(1), UNIQUE (METER_NO, CB_MONTH));
-- two months ago (all 已收), then last month continuing from it, with made-up usage per meter
INSERT INTO METER_READ (CB_LISTNO, METER_NO, CB_MONTH, START_TIME, END_TIME, READ_START, READ_THIS,
    FEE_BL, READ_TIME, RECORD_DATE, CB_STATUS)
  SELECT 'CB' || FORMATDATETIME(D.M, 'yyyyMM') || '-' || M.METER_NO, M.METER_NO,
    FORMATDATETIME(D.M, 'yyyy-MM'), D.M, DATEADD('DAY', -1, DATEADD('MONTH', 1, D.M)),
    CASE M.ML_ID WHEN '01' THEN 200 + 17 * M.METER_ORDER ELSE 1500 + 113 * M.METER_ORDER END,
    CASE M.ML_ID WHEN '01' THEN 200 + 17 * M.METER_ORDER + 6 + MOD(M.METER_ORDER * 5, 9)
      ELSE 1500 + 113 * M.METER_ORDER + 120 + MOD(M.METER_ORDER * 37, 90) END,
    M.FEE_BL, DATEADD('DAY', -1, DATEADD('MONTH', 1, D.M)), DATEADD('DAY', -1, DATEADD('MONTH', 1, D.M)), '2'
  FROM METER M CROSS JOIN (SELECT DATEADD('MONTH', -2, DATE_TRUNC('MONTH', CURRENT_DATE)) M) D;
INSERT INTO METER_READ (CB_LISTNO, METER_NO, CB_MONTH, START_TIME, END_TIME, READ_START, READ_THIS,
    FEE_BL, READ_TIME, RECORD_DATE, CB_STATUS)
  SELECT 'CB' || FORMATDATETIME(D.M, 'yyyyMM') || '-' || M.METER_NO, M.METER_NO,
    FORMATDATETIME(D.M, 'yyyy-MM'), D.M, DATEADD('DAY', -1, DATEADD('MONTH', 1, D.M)),
    P.READ_THIS,
    P.READ_THIS + CASE M.ML_ID WHEN '01' THEN 5 + MOD(M.METER_ORDER * 7, 10)
      ELSE 110 + MOD(M.METER_ORDER * 53, 100) END,
    M.FEE_BL, DATEADD('DAY', -1, DATEADD('MONTH', 1, D.M)), DATEADD('DAY', -1, DATEADD('MONTH', 1, D.M)), '1'
  FROM METER M CROSS JOIN (SELECT DATEADD('MONTH', -1, DATE_TRUNC('MONTH', CURRENT_DATE)) M) D
  JOIN METER_READ P ON P.METER_NO = M.METER_NO
    AND P.CB_MONTH = FORMATDATETIME(DATEADD('MONTH', -1, D.M), 'yyyy-MM');
-- this month: some meters read (0 已抄), one audited (1 已审), the rest not yet read (A 未抄)
INSERT INTO METER_READ (CB_LISTNO, METER_NO, CB_MONTH, START_TIME, END_TIME, READ_START, READ_THIS,
    FEE_BL, READ_TIME, RECORD_DATE, CB_STATUS)
  SELECT 'CB' || FORMATDATETIME(D.M, 'yyyyMM') || '-' || M.METER_NO, M.METER_NO,
    FORMATDATETIME(D.M, 'yyyy-MM'), D.M, DATEADD('DAY', -1, DATEADD('MONTH', 1, D.M)),
    P.READ_THIS,
    CASE WHEN S.ST IS NULL THEN NULL
      ELSE P.READ_THIS + CASE M.ML_ID WHEN '01' THEN 4 + MOD(M.METER_ORDER * 3, 8)
        ELSE 100 + MOD(M.METER_ORDER * 29, 90) END END,
    M.FEE_BL, CASE WHEN S.ST IS NULL THEN NULL ELSE CURRENT_DATE END,
    CASE WHEN S.ST IS NULL THEN NULL ELSE CURRENT_DATE END, COALESCE(S.ST, 'A')
  FROM METER M CROSS JOIN (SELECT DATE_TRUNC('MONTH', CURRENT_DATE) M) D
  JOIN METER_READ P ON P.METER_NO = M.METER_NO
    AND P.CB_MONTH = FORMATDATETIME(DATEADD('MONTH', -1, D.M), 'yyyy-MM')
  LEFT JOIN (VALUES ('SB-A1-101', '0'), ('DB-A1-101', '0'), ('SB-A1-102', '0'), ('DB-A1-102', '0'),
      ('SB-A1-201', '0'), ('DB-A1-201', '1'), ('SB-B1-101', '0'), ('DB-B1-101', '0')) S(METER_NO, ST)
    ON S.METER_NO = M.METER_NO;
UPDATE METER_READ SET CB_NUM = (READ_THIS - READ_START) * FEE_BL, FEE_NUM = (READ_THIS - READ_START) * FEE_BL
  WHERE READ_THIS IS NOT NULL;

-- 水费/电费 receivables of last month, billed from last month's readings of the rooms that have a
-- customer (FS_ID 'FS-' || METER_NO), due 3 days ago
INSERT INTO RECEIVABLE (FS_ID, GARD_ID, RM_ID, CUST_ID, FEE_NO, FEE_OBJECT, START_TIME, END_TIME,
    DQ_DATE, LAST_NUM, THIS_NUM, FEE_NUM, FEE_PRICE, FEE_BL, FEE_NOTE, SH_STATUS, CB_LISTNO)
  SELECT 'FS-' || M.METER_NO, M.GARD_ID, M.RM_ID, C.CUST_ID, K.FEE_NO, '房屋', R.START_TIME, R.END_TIME,
    DATEADD('DAY', -3, CURRENT_DATE), R.READ_START, R.READ_THIS, R.FEE_NUM, F.FEE_PRICE, R.FEE_BL,
    '', '已审核', R.CB_LISTNO
  FROM METER_READ R JOIN METER M ON M.METER_NO = R.METER_NO
  JOIN METER_KIND K ON K.ML_ID = M.ML_ID JOIN FEE_ITEM F ON F.FEE_NO = K.FEE_NO
  JOIN CUSTOMER C ON C.RM_ID = M.RM_ID
  WHERE R.CB_MONTH = FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyy-MM');
UPDATE RECEIVABLE SET FEE_TOTAL = ROUND(FEE_NUM * FEE_PRICE * FEE_BL, 2);

-- payment lines: which receivable each receipt paid, with late fee / reduction / discount
INSERT INTO PAY_LINE (FPH_ID, FS_ID, FEE_ZNJ, FEE_TOTALSUB, FEE_YOUHUI, FEE_NOTE) VALUES
  ('SF000101', 'FS0011', 0, 0, 0, ''), ('SF000101', 'FS-SB-A1-101', 0, 0, 0, ''),
  ('SF000101', 'FS-DB-A1-101', 0, 0, 0, ''),
  ('SF000102', 'FS0012', 0, 0, 5.00, '老住户优惠5元'), ('SF000102', 'FS-SB-A1-102', 0, 0, 0, ''),
  ('SF000102', 'FS-DB-A1-102', 0, 0, 0, ''),
  ('SF000103', 'FS0001', 0, 0, 0, ''),
  ('SF000104', 'FS0013', 3.20, 0, 0, '逾期滞纳金'), ('SF000104', 'FS-SB-A1-201', 0, 0, 0, ''),
  ('SF000104', 'FS-DB-A1-201', 0, 0, 0, ''),
  ('SF000105', 'FS0014', 0, 0, 0, ''), ('SF000105', 'FS-SB-A1-202', 0, 0, 0, ''),
  ('SF000105', 'FS-DB-A1-202', 0, 0, 0, ''),
  ('SF000106', 'FS0061', 0, 0, 0, ''),
  ('SF000107', 'FS0015', 0, 0, 0, ''),
  ('SF000108', 'FS0062', 0, 0, 0, ''),
  ('SF000110', 'FS0051', 0, 0, 0, ''),
  ('SF000111', 'FS0002', 0, 0, 0, ''),
  ('SF000112', 'FS0017', 0, 0, 0, ''), ('SF000112', 'FS-SB-B1-101', 0, 0, 0, ''),
  ('SF000112', 'FS-DB-B1-101', 0, 0, 0, ''),
  ('SF000113', 'FS0018', 0, 0, 0, ''), ('SF000113', 'FS-SB-B1-102', 0, 0, 0, ''),
  ('SF000113', 'FS-DB-B1-102', 1.50, 0, 0, '逾期滞纳金'),
  ('SF000114', 'FS0019', 0, 0, 0, ''), ('SF000114', 'FS-SB-B1-201', 0, 10.00, 0, '停水补偿减免'),
  ('SF000114', 'FS-DB-B1-201', 0, 0, 0, ''),
  ('SF000115', 'FS0020', 0, 0, 0, ''),
  ('SF000116', 'FS0052', 0, 0, 0, ''),
  ('SF000117', 'FS0003', 0, 0, 0, ''),
  ('SF000118', 'FS0021', 0, 0, 20.00, '整月预付优惠'),
  ('SF000119', 'FS0022', 0, 0, 0, ''), ('SF000119', 'FS0047', 0, 0, 0, ''),
  ('SF000119', 'FS0048', 0, 0, 0, ''),
  ('SF000120', 'FS0016', 0, 0, 0, '');
UPDATE PAY_LINE L SET FEE_NO = (SELECT R.FEE_NO FROM RECEIVABLE R WHERE R.FS_ID = L.FS_ID),
  FEE_TOTAL = (SELECT R.FEE_TOTAL FROM RECEIVABLE R WHERE R.FS_ID = L.FS_ID);
-- the refund (支出) of A2-201's deposit: no receivable behind it
INSERT INTO PAY_LINE (FPH_ID, FS_ID, FEE_NO, FEE_TOTAL, FEE_NOTE) VALUES
  ('SF000109', NULL, '005', 2000.00, '退还装修押金');
UPDATE PAY_LINE SET FEE_SS = FEE_TOTAL + FEE_ZNJ - FEE_TOTALSUB - FEE_YOUHUI;
UPDATE RECEIVABLE SET IS_PAID = '1' WHERE FS_ID IN (SELECT FS_ID FROM PAY_LINE WHERE FS_ID IS NOT NULL);
-- last month's readings whose fee was collected are 已收 (2); the others stay 已审 (1)
UPDATE METER_READ SET CB_STATUS = '2'
  WHERE CB_LISTNO IN (SELECT CB_LISTNO FROM RECEIVABLE WHERE IS_PAID = '1' AND CB_LISTNO IS NOT NULL);

-- 客户合同 (customer contracts, e.g. 物业服务合同): KS_DATE 开始, JS_DATE 到期.
-- Read by: app_swtx (khhtdq counts), app_swtxkhhtdq.
CREATE TABLE CUST_CONTRACT (KHHT_ID VARCHAR(20) PRIMARY KEY, GARD_ID VARCHAR(10), RM_ID VARCHAR(20),
  CUST_ID VARCHAR(10), HT_NAME VARCHAR(50), KS_DATE DATE, JS_DATE DATE, HT_NOTE VARCHAR(100));
INSERT INTO CUST_CONTRACT
  SELECT V.KHHT_ID, C.GARD_ID, C.RM_ID, C.CUST_ID, V.HT_NAME,
    DATEADD('DAY', 1, DATEADD('YEAR', -V.Y, DATEADD('DAY', V.N, CURRENT_DATE))),
    DATEADD('DAY', V.N, CURRENT_DATE), ''
  FROM (VALUES ('KH-001', 'K001', '物业服务合同', 3, 3), ('KH-002', 'K002', '物业服务合同', -4, 3),
      ('KH-003', 'K003', '物业服务合同', 90, 3), ('KH-004', 'K004', '物业服务合同', 6, 3),
      ('KH-005', 'K005', '装修管理协议', 40, 1), ('KH-006', 'K006', '物业服务合同', 12, 3),
      ('KH-007', 'K007', '物业服务合同', -15, 1), ('KH-008', 'K008', '物业服务合同', 365, 3),
      ('KH-009', 'K009', '物业服务合同', 20, 3), ('KH-010', 'K010', '物业服务合同', 150, 3),
      ('KH-011', 'K011', '物业服务合同', 27, 3), ('KH-012', 'K012', '物业服务合同', -33, 1),
      ('KH-013', 'K013', '商铺物业服务合同', 200, 2)) V(KHHT_ID, CUST_ID, HT_NAME, N, Y)
  JOIN CUSTOMER C ON C.CUST_ID = V.CUST_ID;

-- 车位合同 (car-port contracts): the car (CARP_CARNO 车牌号) and its contact (CARP_LXR 联系人,
-- CARP_LXRMOBILE 手机, CARP_LXRTEL 电话); CWHT_RENT 月租金. Read by: app_swtx (cwhtdq), app_swtxcwhtdq.
CREATE TABLE CARPORT_CONTRACT (CWHT_ID VARCHAR(20) PRIMARY KEY, GARD_ID VARCHAR(10),
  CARP_ID VARCHAR(20), RM_ID VARCHAR(20), CUST_ID VARCHAR(10), CARP_CARNO VARCHAR(20),
  CARP_LXR VARCHAR(30), CARP_LXRMOBILE VARCHAR(20), CARP_LXRTEL VARCHAR(20), CWHT_RENT DECIMAL(10,2),
  KS_DATE DATE, JS_DATE DATE);
INSERT INTO CARPORT_CONTRACT
  SELECT V.CWHT_ID, P.GARD_ID, P.CARP_ID, C.RM_ID, C.CUST_ID, V.CARNO, C.CUST_LXR, C.CUST_TEL,
    C.CUST_FIXTEL, V.RENT, DATEADD('DAY', 1, DATEADD('YEAR', -1, DATEADD('DAY', V.N, CURRENT_DATE))),
    DATEADD('DAY', V.N, CURRENT_DATE)
  FROM (VALUES ('CW-001', 'P-A001', 'K001', '粤A·12345', 300.00, 4),
      ('CW-002', 'P-A002', 'K003', '粤A·23456', 300.00, 25),
      ('CW-003', 'P-A003', 'K006', '粤A·34567', 300.00, -10),
      ('CW-004', 'P-B001', 'K009', '粤B·45678', 300.00, 6),
      ('CW-005', 'P-B002', 'K010', '粤B·56789', 300.00, 18),
      ('CW-006', 'P-B003', 'K013', '粤B·67890', 200.00, -2),
      ('CW-007', 'P-C001', 'K015', '粤A·78901', 350.00, 60)) V(CWHT_ID, CARP_ID, CUST_ID, CARNO, RENT, N)
  JOIN CARPORT P ON P.CARP_ID = V.CARP_ID JOIN CUSTOMER C ON C.CUST_ID = V.CUST_ID;

-- 租赁合同 (lease contracts): ZLKH_ID = the tenant (CUSTOMER.CUST_ID, CUST_LB 租户; its CUST_NAME,
-- CUST_LXR, CUST_FIXTEL, CUST_TEL are ZLKH_NAME, ZLKH_LXR, ZLKH_TEL, ZLKH_MOBILE); ZLHT_RMS the
-- leased rooms; ZLHT_RENT 月租金. Read by: app_swtx (zlhtdq), app_swtxzlhtdq.
CREATE TABLE LEASE_CONTRACT (ZLHT_ID VARCHAR(20) PRIMARY KEY, GARD_ID VARCHAR(10), ZLKH_ID VARCHAR(10),
  ZLHT_RMS VARCHAR(100), ZLHT_RENT DECIMAL(12,2), KS_DATE DATE, JS_DATE DATE, ZLHT_NOTE VARCHAR(100));
INSERT INTO LEASE_CONTRACT
  SELECT V.ZLHT_ID, C.GARD_ID, C.CUST_ID, C.RM_ID, V.RENT,
    DATEADD('DAY', 1, DATEADD('YEAR', -V.Y, DATEADD('DAY', V.N, CURRENT_DATE))),
    DATEADD('DAY', V.N, CURRENT_DATE), ''
  FROM (VALUES ('ZL-2301', 'K007', 3200.00, 5, 1), ('ZL-2302', 'K012', 2800.00, 13, 1),
      ('ZL-2303', 'K013', 6500.00, 26, 2), ('ZL-2304', 'K014', 8000.00, -7, 2),
      ('ZL-2305', 'K015', 16800.00, 2, 3), ('ZL-2306', 'K016', 14400.00, 300, 2),
      ('ZL-2307', 'K017', 12000.00, -21, 1)) V(ZLHT_ID, CUST_ID, RENT, N, Y)
  JOIN CUSTOMER C ON C.CUST_ID = V.CUST_ID;

-- 维修工单 (repairs). REPARE_LB 维修类别; REPARE_STATUS 待派工/已派工/维修中/已完工/已回访;
-- REPORT_DATE 报修时间, REPARE_TIME 预约上门时间, PG_TIME 派工时间, WG_TIME 完工时间;
-- REPARE_LXR/REPARE_LXTEL 报修人/电话; REPARE_MAN 维修人员; REPARE_FEE 维修费; HF_NOTE 回访意见;
-- REPARE_SOURCE 报修方式. RM_ID may name a room, or be '' for common parts.
-- Read by: app_weixiu_cx, app_weixiumx_cx (key/value rows), app_getcxcs cxlist_REPARE_STATUS.
CREATE TABLE REPAIR (REPARE_ID VARCHAR(20) PRIMARY KEY, GARD_ID VARCHAR(10), RM_ID VARCHAR(20),
  REPARE_LB VARCHAR(20), REPARE_NOTE VARCHAR(200), REPARE_LXR VARCHAR(30), REPARE_LXTEL VARCHAR(20),
  REPARE_STATUS VARCHAR(10), REPORT_DATE TIMESTAMP, REPARE_TIME TIMESTAMP, PG_TIME TIMESTAMP,
  WG_TIME TIMESTAMP, REPARE_MAN VARCHAR(30), REPARE_FEE DECIMAL(10,2) DEFAULT 0,
  HF_NOTE VARCHAR(100), REPARE_SOURCE VARCHAR(10));
-- D = report day from today, MI = minutes after midnight; the later steps follow by hours
INSERT INTO REPAIR
  SELECT V.REPARE_ID, V.GARD_ID, V.RM_ID, V.LB, V.NOTE, V.LXR, V.TEL, V.ST,
    DATEADD('MINUTE', V.MI, CAST(DATEADD('DAY', V.D, CURRENT_DATE) AS TIMESTAMP)),
    DATEADD('MINUTE', V.MI + 1440, CAST(DATEADD('DAY', V.D, CURRENT_DATE) AS TIMESTAMP)),
    CASE WHEN V.ST = '待派工' THEN NULL
      ELSE DATEADD('MINUTE', V.MI + 60, CAST(DATEADD('DAY', V.D, CURRENT_DATE) AS TIMESTAMP)) END,
    CASE WHEN V.ST IN ('已完工', '已回访')
      THEN DATEADD('MINUTE', V.MI + 1620, CAST(DATEADD('DAY', V.D, CURRENT_DATE) AS TIMESTAMP)) END,
    CASE WHEN V.ST = '待派工' THEN '' ELSE V.MAN END, V.FEE, V.HF, V.SRC
  FROM (VALUES
      ('WX0001', '01', 'A1-101', '水电维修', '卫生间水龙头漏水', '张伟', '13800001001', '待派工', 0, 540, '', 0.00, '', '电话'),
      ('WX0002', '01', 'A1-202', '门窗维修', '阳台推拉门卡住推不动', '刘洋', '13800001004', '待派工', -1, 950, '', 0.00, '', 'APP'),
      ('WX0003', '02', 'B1-102', '管道疏通', '厨房下水道堵塞', '吴刚', '13900002002', '待派工', -1, 1230, '', 0.00, '', '前台'),
      ('WX0004', '01', '', '公共设施', '2栋楼道声控灯不亮', '杨丽', '13800001006', '已派工', -2, 600, '王师傅', 0.00, '', '电话'),
      ('WX0005', '03', 'C1-802', '水电维修', '办公室空调插座跳闸', '郭敏', '13700003002', '已派工', -2, 840, '李师傅', 0.00, '', '电话'),
      ('WX0006', '02', 'B2-01', '水电维修', '店铺门口照明线路老化', '马超', '13900002005', '维修中', -3, 660, '李师傅', 0.00, '', '前台'),
      ('WX0007', '01', '', '电梯故障', '1栋电梯运行异响', '李强', '13800001003', '维修中', -4, 480, '电梯公司', 0.00, '', '电话'),
      ('WX0008', '01', 'A1-102', '水电维修', '热水器不打火', '王芳', '13800001002', '已完工', -6, 900, '王师傅', 50.00, '', 'APP'),
      ('WX0009', '02', 'B1-201', '门窗维修', '入户门锁芯损坏', '徐慧', '13900002003', '已完工', -8, 1020, '赵师傅', 120.00, '', '前台'),
      ('WX0010', '03', '', '公共设施', '8楼卫生间感应冲水器失灵', '胡斌', '13700003001', '已完工', -9, 570, '李师傅', 0.00, '', '电话'),
      ('WX0011', '01', 'A2-101', '管道疏通', '卫生间地漏返味', '杨丽', '13800001006', '已回访', -15, 780, '赵师傅', 80.00, '满意', '电话'),
      ('WX0012', '02', 'B1-101', '水电维修', '客厅开关面板烧坏', '周涛', '13900002001', '已回访', -20, 1110, '王师傅', 30.00, '非常满意', 'APP'),
      ('WX0013', '01', 'A1-301', '公共设施', '装修垃圾堆放楼道,请清运', '陈明', '13800001005', '已回访', -26, 630, '保洁组', 0.00, '及时', '前台'))
    V(REPARE_ID, GARD_ID, RM_ID, LB, NOTE, LXR, TEL, ST, D, MI, MAN, FEE, HF, SRC);
