#!/bin/bash
# Builds the app and runs its tests on a clean checkout: installs Debian's aapt and framework resources where
# missing, installs the build's AAR extension, the parcelize compiler plugin and the server stand-in, then runs the Maven build with its tests.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res
fi
mvn -B -q -f build-tools/aar-maven-extension/pom.xml install
mvn -B -q -f build-tools/parcelize-compiler/pom.xml install
mvn -B -f stubs/pom.xml install
mvn -B test "$@"
