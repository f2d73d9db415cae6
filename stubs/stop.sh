#!/usr/bin/env bash
# Stops the stand-in servers that stubs/start.sh started.
cd "$(dirname "$0")/.."
for f in target/stubs/*.pid; do [ -f "$f" ] && kill "$(cat "$f")" 2>/dev/null; rm -f "$f"; done
exit 0
