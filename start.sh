#!/usr/bin/env bash
# Starts the app under Robolectric with the stand-in server, as Android would: the launcher
# activity (Splash), or the activity named as the argument (e.g. ./start.sh Jal). Prints what
# each screen shows and saves a PNG of it in target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
exec mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.activity="${1:-}" -DtrimStackTrace=true
