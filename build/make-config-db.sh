#!/bin/sh
# Builds the SQLite files from src/main/db:
#  src/main/assets/driver_config_sqlite.sqlite       config.sql as it is (bundled config database)
#  stubs/server/driver_config_sqlite.next.sqlite      the same with config_version one higher, which
#                                                     the stand-in server offers for download
#  src/main/assets/schedule3.db, LoginIntegrity.db    the empty local databases of local.sql
# Needs the sqlite3 command (apt-get install -y sqlite3).
set -e
cd "$(dirname "$0")/.."
db=src/main/db
assets=src/main/assets
mkdir -p "$assets"

build() { # build OUTPUT < sql
  rm -f "$1"
  sqlite3 "$1"
}

build "$assets/driver_config_sqlite.sqlite" < "$db/config.sql"

version=$(sed -n "s/.*'config_version', '\([0-9]*\)'.*/\1/p" "$db/config.sql")
next=$((version + 1))
sed "s/'config_version', '$version'/'config_version', '$next'/" "$db/config.sql" \
  | build stubs/server/driver_config_sqlite.next.sqlite

awk '/^-- @schedule3.db/{f=1;next} /^-- @/{f=0} f' "$db/local.sql" | build "$assets/schedule3.db"
awk '/^-- @LoginIntegrity.db/{f=1;next} /^-- @/{f=0} f' "$db/local.sql" | build "$assets/LoginIntegrity.db"
