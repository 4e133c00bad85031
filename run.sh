#!/usr/bin/env bash
# The start: runs the app under Robolectric and plays a file of JSON lines (see README).
set -euo pipefail
[ $# -eq 1 ] || { echo "usage: ./run.sh calls.jsonl" >&2; exit 2; }
calls=$(cd "$(dirname "$1")" && pwd)/$(basename "$1")
cd "$(dirname "$0")"
mvn -B -q -Dstyle.color=never test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dcalls="$calls" \
  | grep -v -e '^\[\(INFO\|WARNING\|Robolectric\)\]' -e '^Intent = '
