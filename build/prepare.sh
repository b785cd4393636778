#!/bin/bash
# Runs at generate-sources (pom.xml): links the sources that are not held out into target/src-main, then compiles
# src/main/res with the AARs' resources through Debian's aapt into R.java files and target/aapt/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
extra_packages="$1"
T=target

# 1. Sources: every file under src/main/java but those listed in build/held-out/*.txt ("path | reason").
rm -rf $T/src-main && mkdir -p $T/src-main
{ cat build/held-out/*.txt 2>/dev/null || true; } | sed -n 's/^\(src\/main\/java\/[^ |]*\).*/\1/p' | sort -u > $T/held-out.lst
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' | sort) \
  | comm -23 - $T/held-out.lst | while read -r f; do
    d=$T/src-main/$(dirname "${f#src/main/java/}"); mkdir -p "$d"; ln -s "$PWD/$f" "$d/"
  done

# 2. Resources: one res dir per AAR that has one, fixed up for aapt1, then aapt with an R for each package.
rm -rf $T/aapt $T/generated-sources/r && mkdir -p $T/aapt/res $T/generated-sources/r
packages="$extra_packages"
args=()
n=0
while read -r line; do
  jar=$(echo "$line" | grep -o '/[^ ]*classes-all\.jar' || true)
  [ -n "$jar" ] || continue
  dir=$(dirname "$jar")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    n=$((n+1)); out=$(printf '%s/aapt/res/%03d' $T $n)
    cp -r "$dir/res" "$out"
    args+=(-S "$out")
  fi
done < $T/aar-deps.txt
perl build/aapt1-fixups.pl $T/aapt/res
packages=$(echo "$packages" | tr ':' '\n' | grep -v '^com.prirero.android$' | sort -u | paste -sd: -)
# aapt1 knows no navigation resources: the graphs go in as xml resources, and R.navigation below names them.
cp -r src/main/res $T/aapt/app
if [ -d $T/aapt/app/navigation ]; then mkdir -p $T/aapt/app/xml && mv $T/aapt/app/navigation/* $T/aapt/app/xml/ && rmdir $T/aapt/app/navigation; fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets -S $T/aapt/app "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/aapt/resources.ap_ \
  --extra-packages "$packages"
NAV="$(ls src/main/res/navigation 2>/dev/null | sed 's/\.xml$//')" perl -0pi -e '
  my ($xml) = /public static final class xml \{(.*?)\n    \}/s; my $fields = "";
  for my $n (split /\s+/, $ENV{NAV}) { $fields .= "        public static final int $n=$1;\n" if $xml =~ /\bint $n=(0x[0-9a-f]+);/; }
  s/\n\}\s*$/\n    public static final class navigation {\n$fields    }\n}\n/ if $fields;' $T/generated-sources/r/com/prirero/android/R.java

# BuildConfig, as the Android Gradle plugin writes it for a release build (the code reads DEBUG).
printf 'package com.prirero.android;\n\npublic final class BuildConfig {\n    public static final boolean DEBUG = false;\n}\n' \
  > $T/generated-sources/r/com/prirero/android/BuildConfig.java

# 3. Robolectric reads the compiled resources and the manifest from the file that the Android Gradle plugin writes.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.prirero.android
PROPS
