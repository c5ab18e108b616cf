-- Empty local databases the app copies from its assets on first use: schedule3.db (ScheduleDao)
-- and LoginIntegrity.db (LoginIntegrityDatabase). build/make-config-db.sh builds one from each.
-- @schedule3.db
CREATE TABLE SCHEDULE (id INTEGER PRIMARY KEY AUTOINCREMENT, bid TEXT, did TEXT, pickup_time TEXT, start_time TEXT, end_time TEXT);
-- @LoginIntegrity.db
CREATE TABLE LOGIN_INTEGRITY (id INTEGER PRIMARY KEY AUTOINCREMENT, i TEXT, server_time TEXT, device_time TEXT);
