#!/usr/bin/env bash
# Run by maven-antrun-plugin (generate-sources) from the project root.
# 1. unzips every AAR copied by maven-dependency-plugin into target/aars/<name>/ and its
#    classes.jar (+ libs/*.jar) into target/classes, which is on the compile and test class paths;
# 2. compiles src/main/res + every AAR's res/ with aapt into target/app-resources.ap_ and writes
#    R.java for every library package; the app's own R is hand-written (src/main/java), so
#    aapt's com/example/todolist/R.java is moved out of the source tree.
set -euo pipefail
T=target
APP_PKG=com.example.todolist
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aars" "$T/generated-sources/aapt"; mkdir -p "$T/aars" "$T/generated-sources/aapt" "$T/classes"
S=(-S src/main/res); pkgs=()
for aar in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes"
  done
  rm -f "$T/classes/META-INF/MANIFEST.MF"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # AARs are built with aapt2; aapt (v1) does not know <id name=".."/> in values files. And
    # Debian's framework-res.apk is API 29: drop resource dirs for API 31+ (they name newer
    # framework resources) and the two API-31 attrs androidx.core and glance name in base dirs.
    # layout-v31+ dirs stay: they name no newer framework resource, and Glance's code references
    # layouts that exist only there (R.layout.box_start_top, ...), needed to render a widget.
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -name '*-v3[1-9]*' ! -name 'layout-*' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/"android:(lStar|clipToOutline)"/d' {} +
    S+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v "^$APP_PKG\$" | sort -u | paste -sd:)
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" "${S[@]}" \
  -F "$T/app-resources.ap_" -J "$T/generated-sources/aapt" \
  --extra-packages "$extra"
set +x
mv "$T/generated-sources/aapt/${APP_PKG//.//}/R.java" "$T/aapt-app-R.java.txt"
