#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aars (their classes into target/classes, the test ones into target/test-classes),
# makes R for the app and every library package with Debian's aapt, and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar-unpacked $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() packages=()
for aar in $T/aars/*/*.aar; do
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  out=$T/classes
  [[ $aar == $T/aars/test/* ]] && out=$T/test-classes
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  [[ $out == $T/test-classes ]] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && res+=(-A "$d/assets")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.renteren.naatcollection
CONFIG
