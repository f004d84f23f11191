#!/bin/bash
# Android glue for a plain-Maven build; run by exec-maven-plugin in generate-sources, after
# dependency:copy-dependencies has put the AARs in target/aar/main (compile) and target/aar/test.
#  1. Maven puts no AAR on a class path: unpack each AAR's classes.jar (and libs/*.jar)
#     into target/classes (test AARs such as androidx.test:monitor: target/test-classes).
#  2. aapt over the app's res + every AAR's res gives R.java for the app
#     (manifest package) and for each AAR's own package (--extra-packages), and the
#     compiled resource apk target/app.ap_ with src/main/assets inside.
#  3. Write com/android/tools/test_config.properties: where Robolectric finds manifest and apk.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-prep.sh: first run: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

rm -rf "$T/aar/x" "$T/generated-sources/aapt"
mkdir -p "$T/aar/x" "$T/generated-sources/aapt" "$T/test-classes/com/android/tools"
res=(-S src/main/res)   # on a clash the leftmost -S wins
pkgs=()
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  case $aar in */aar/main/*) out=$T/classes ;; *) out=$T/test-classes ;; esac
  d=$T/aar/x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ "$out" = "$T/classes" ]; then
    if [ -n "$(find "$d/res" -type f 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$FRAMEWORK" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/aapt" -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.alrolin.backpack.mod
PROPS
