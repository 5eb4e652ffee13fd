#!/usr/bin/env bash
# Starts the backend stand-in as its own process, then runs the app from LauncherActivity under
# Robolectric (src/test/java/com/galnevel/StartExample.java): it prints the first screen's texts and the
# app's sections and saves target/first-screen.png. The backend listens on ports 80 and 443 (run as root).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/run.classpath
java -cp "target/test-classes:target/classes:$(cat target/run.classpath)" backend.Backend &
backend=$!
trap 'kill $backend' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do sleep 0.5; done
mvn -B -q surefire:test -Dtest=StartExample
