#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs onto the class path, mends the library
# resources that aapt v1 rejects, makes R with Debian's aapt and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/classes $T/aar-test-classes $T/generated-sources/r
unpack() { # aar, class folder
  local d=$T/aar-unpacked/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  true
}
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/aar-test-classes; done
res=() pkgs=()
for a in $T/aars/*.aar; do
  unpack "$a" $T/classes
  d=$T/aar-unpacked/$(basename "$a" .aar)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/app.ap_
mkdir -p $T/test-classes/com/android/tools $T/assets
cp -r src/main/assets/. $T/assets/
P=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$P/$T/app.ap_
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_assets=$P/$T/assets
android_custom_package=braroro.godhdwallpaper.hdwallpapers
EOF
