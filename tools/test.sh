#!/usr/bin/env bash
# Builds the app and runs all its tests under Robolectric, with the stand-in servers of stubs/ running.
set -euo pipefail
cd "$(dirname "$0")/.."
trap 'bash stubs/stop.sh' EXIT
bash stubs/start.sh
mvn -B test "$@"
