#!/bin/bash
# Unpacks the support libraries' AARs, then links their and the app's resources:
# R.java for each package and the resource apk that Robolectric loads.
# $1: the build folder (target by default).
set -e
cd "$(dirname "$0")"
t=${1:-$PWD/target}; res=(-S src/main/res); pkgs=(com.obrilor.sdk.account com.priterel.paylibrary)
mkdir -p $t/generated-sources/r $t/classes
for a in $t/aar/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  (cd $t/classes && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.priterel.music\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
