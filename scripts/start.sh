#!/usr/bin/env bash
# Starts the app here: runs the API stand-in (stubs/server) on 127.0.0.1:8090, opens the app under
# Robolectric (src/test/java/com/sylevia/xypx/StartApp.java) and writes a PNG of each screen it
# shows to target/screens/, then stops the stand-in.
#   scripts/start.sh                       launcher: splash, guide, then each main tab
#   scripts/start.sh common://credit_code  the screen this URI opens (manifest intent filters)
#   scripts/start.sh com.sylevia.xypx.module.home.CreditCodeActivity
# Extra Maven options go in START_MVN_ARGS (e.g. START_MVN_ARGS=-o to stay offline).
set -euo pipefail
cd "$(dirname "$0")/.."

python3 stubs/server/server.py &
server=$!
trap 'kill "$server" 2>/dev/null || true' EXIT
for _ in $(seq 50); do
    kill -0 "$server" 2>/dev/null || { echo "start.sh: the API stand-in did not start (port 8090 in use?)" >&2; exit 1; }
    python3 -c 'import socket; socket.create_connection(("127.0.0.1", 8090), 1).close()' 2>/dev/null && break
    sleep 0.2
done

rm -rf target/screens
mvn -B ${START_MVN_ARGS:-} test -Dtest=StartApp -Dstart="${1:-}" -Dsurefire.failIfNoSpecifiedTests=false
echo "Screens:"
ls target/screens/*.png
