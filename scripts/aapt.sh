#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) after dependency:copy-dependencies has put the AARs in
# target/aar/main and target/aar/test: unpacks each AAR's classes.jar and libs/*.jar onto the class
# path (test-only AARs into target/test-classes), then links the app's and the AARs' resources with
# aapt into R classes and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x" "$t/generated-sources/r" "$t/aapt"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/aapt"

res=() packages=()
unpack() { # aar, output folder
  local x="$t/aar/x/$(basename "$1" .aar)"
  mkdir -p "$x"
  unzip -qo "$1" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
  done
  if [ "$2" = "$t/classes" ]; then
    [ -d "$x/res" ] && res+=(-S "$x/res")
    packages+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  return 0
}
for aar in "$t"/aar/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aar/test/*.aar; do
  [ -f "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/aapt/resources.ap_"
