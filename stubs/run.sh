#!/usr/bin/env bash
# Host stand-in: runs the app under Robolectric with a text device as the phone's screen and touch
# (stubs/device) and the ledger server stand-in (stubs/server) as its backend. Builds, then reads
# commands from standard input and prints the screens on standard output, e.g.
#   printf 'screen\ntap 同意\nscreen\nquit\n' | bash stubs/run.sh
# LEDGER_SETTINGS=file picks other server settings (default stubs/ledger-settings.json);
# DEVICE_LOG=1 lets Robolectric and the app's Log lines through; MAVEN_ARGS adds Maven options
# (e.g. -o), JAVA_OPTS JVM options; DEVICE_NO_BUILD=1 reuses the last build.
set -euo pipefail
caller=$(pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
if [ -n "${LEDGER_SETTINGS:-}" ] && [ "${LEDGER_SETTINGS#/}" = "$LEDGER_SETTINGS" ]; then
  export LEDGER_SETTINGS="$caller/$LEDGER_SETTINGS"
fi
cd "$root"
mkdir -p target
log=target/device-build.log
if [ "${DEVICE_NO_BUILD:-}" != 1 ] || [ ! -f target/device-classpath.txt ]; then
  # Maven's output goes to the log, so that it never mixes into the device's screens, and Maven
  # reads no input: what comes on standard input is all for the device.
  # shellcheck disable=SC2086
  if ! mvn -B -q -ntp ${MAVEN_ARGS:-} -DskipTests test-compile </dev/null >"$log" 2>&1 ||
     ! mvn -B -q -ntp ${MAVEN_ARGS:-} dependency:build-classpath -Dmdep.includeScope=test \
         -Dmdep.outputFile=target/device-classpath.txt </dev/null >>"$log" 2>&1; then
    echo "stubs/run.sh: the build failed ($root/$log):" >&2
    cat "$log" >&2
    exit 1
  fi
fi
# shellcheck disable=SC2086
exec java ${JAVA_OPTS:-} -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/device-classpath.txt)" device.DeviceMainKt
