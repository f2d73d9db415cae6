#!/usr/bin/env bash
# Starts the stand-in servers and runs the app from its launcher activity under Robolectric (the host),
# printing what the home screen shows (the full run log is in target/start.log).
set -euo pipefail
cd "$(dirname "$0")/.."
trap 'bash stubs/stop.sh' EXIT
bash stubs/start.sh
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false > target/start.log 2>&1 || { tail -40 target/start.log; exit 1; }
grep '^home: ' target/start.log | sed 's/^home: //'
