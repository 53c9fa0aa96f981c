#!/usr/bin/env bash
# The start: builds, then runs ru.veldavio.pressure.Launcher (the stand-in server from stubs/,
# then MainActivity under Robolectric). A user's actions come one a line on standard input.
# Usage: ./start.sh [port] < commands     (port of the stand-in server, default 8765)
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" ru.veldavio.pressure.Launcher "$@"
